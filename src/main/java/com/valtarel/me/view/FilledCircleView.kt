/*
 * Fills a circle in a fixed brand color, with its radius taken once from the view's measured width
 * after the first global layout.
 */
package com.valtarel.me.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import com.valtarel.me.R

class FilledCircleView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var radius: Float = 0f
    private val fillColor: Int = getContext().getColor(R.color.brand_background_secondary)
    private val fillPaint = Paint()

    init {
        fillPaint.color = fillColor
        fillPaint.isAntiAlias = true
        addLayoutListener()
    }

    private fun removeLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    private fun addLayoutListener() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Because the listener removes itself, later size changes keep the first radius. A
                // width of 101 gives 50 by integer division, and until the first layout the radius
                // is 0 and nothing is drawn.
                removeLayoutListener(this)
                radius = (measuredWidth / 2).toFloat()
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(radius, radius, radius, fillPaint)
    }
}
