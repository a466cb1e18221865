/*
 * A LinearLayout that inflates the no-connection layout into itself. When inflation finishes, it
 * looks up its image, title and subheader views and shows a random image from a resource array.
 * setTitleText writes to the title only after that lookup and does nothing before it.
 */
package com.valtarel.me.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valtarel.me.R
import kotlin.random.Random

class NoConnectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.no_connection_view, this)
    }

    private var imageView: ImageView? = null
    private var titleView: TextView? = null
    private var subheaderView: TextView? = null

    private fun setRandomImage() {
        val imagesArray = resources.obtainTypedArray(R.array.no_connection_state_images)
        // Picks a uniform index from 0 up to the array length, so the array must hold at least one
        // item. The typed array is recycled once the drawable has been read.
        val drawable = imagesArray.getDrawable(Random.nextInt(imagesArray.length()))
        imagesArray.recycle()
        imageView?.setImageDrawable(drawable)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        imageView =
            this.findViewById(R.id.no_connection_image)
        titleView =
            this.findViewById(R.id.no_connection_title)
        subheaderView =
            this.findViewById(R.id.no_connection_subheader)
        setRandomImage()
    }

    fun setTitleText(resource: Int) {
        titleView?.text = resources.getString(resource)
    }
}
