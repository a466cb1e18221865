/*
 * Draws a circular progress ring: a faint full circle with a colored arc over it that starts at
 * the top and runs clockwise in proportion to progress. The paints are built at construction.
 * onMeasure fixes a square size and the arc bounds that onDraw reads. setProgress stores the value
 * and requests a redraw.
 */
package com.valtarel.me.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.valtarel.me.R
import kotlin.math.roundToInt

open class ChecklistWidgetProgressView : View {
    private val strokeWidth = 25F
    private lateinit var backgroundPaint: Paint
    private lateinit var foregroundPaint: Paint
    private var progress: Float = 100F
    private val maxProgress = 100
    private var backgroundColor = Color.GRAY
    private val arcBounds = RectF()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        setupPaints()
    }

    private fun dimColor(color: Int): Int {
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        // Keeps the color channels and cuts alpha to 30 percent, so opaque 255 becomes 77 (76.5
        // rounded).
        val dimmedAlpha = (alpha * .3f).roundToInt()
        return Color.argb(dimmedAlpha, red, green, blue)
    }

    private fun setupPaints() {
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = dimColor(backgroundColor)
            style = Paint.Style.STROKE
            strokeWidth = this@ChecklistWidgetProgressView.strokeWidth
        }

        foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // This sets the view's backgroundColor field, not a Paint property. The background
            // paint has already taken the gray default, so only the arc gets this color.
            backgroundColor = context.getColor(R.color.success_icon)
            color = backgroundColor
            style = Paint.Style.STROKE
            strokeWidth = this@ChecklistWidgetProgressView.strokeWidth
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(arcBounds, backgroundPaint)
        // A progress of 25 out of 100 gives a 90-degree sweep, and the default of 100 closes the
        // full circle.
        val sweepAngle = 360 * progress / maxProgress
        canvas.drawArc(arcBounds, -90f, sweepAngle, false, foregroundPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredHeight = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val desiredWidth =
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec).coerceAtMost(desiredHeight)
        setMeasuredDimension(desiredWidth, desiredWidth)

        // Insetting by half the stroke keeps it inside the view. The measured side is the smaller
        // of width and height, so 200 by 150 gives bounds from 12.5 to 137.5.
        val strokeHalf = strokeWidth / 2
        arcBounds.set(
            strokeHalf,
            strokeHalf,
            (desiredWidth - strokeHalf),
            (desiredWidth - strokeHalf)
        )
    }

    fun setProgress(value: Float) {
        progress = value
        invalidate()
    }

}
