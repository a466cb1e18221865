/*
 * Shows up to four CareContent items as RecyclerView cards, each with its title and an image taken
 * from the content_library_images typed array. The image index depends on both the row position
 * and the user id, so different users see images in a different order. A click converts the item
 * to an Article and passes it to itemClickedListener. A touch plays a card animation and then lets
 * the event continue.
 */
package com.valtarel.me.mrc.contentLibrary.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.databinding.LibraryCardItemBinding
import com.valtarel.me.mrc.contentLibrary.model.Article
import com.valtarel.me.mrc.contentLibrary.model.CareContent
import com.valtarel.me.util.AnimationUtil

class LibraryAdapter(
    private val items: List<CareContent>,
    private val resources: Resources,
    private val userId: Long
) : RecyclerView.Adapter<LibraryAdapter.ViewHolder>() {

    /**
     * While this is null, clicks on a card do nothing.
     */
    var itemClickedListener: ((article: Article) -> Unit)? = null

    class ViewHolder(binding: LibraryCardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleTextView: TextView = binding.libraryText
        val imageView: ImageView = binding.libraryImageView
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val libraryItem = items[position]
        val libraryImages = resources.obtainTypedArray(R.array.content_library_images)
        // Offsetting the position by userId rotates the images per user. For example, with 5
        // entries, position 2 and userId 7, the index is (2 + 7) % 4 = 1.
        val image = libraryImages.getDrawable(
            (position + userId.toInt()) % (libraryImages.length() - 1)
        )

        holder.imageView.setImageDrawable(image)
        holder.imageView.contentDescription = "${libraryItem.title} Image"
        // The typed array is released only after its drawable has been read and set.
        libraryImages.recycle()

        holder.titleTextView.text = libraryItem.title

        holder.itemView.setOnClickListener { view ->
            handleItemClick(this, libraryItem, view)
        }
        holder.itemView.setOnTouchListener { view, event ->
            handleItemTouch(view, event)
        }
        holder.titleTextView.contentDescription = libraryItem.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        LayoutInflater.from(parent.context)
        return ViewHolder(LibraryCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    private fun handleItemClick(adapter: LibraryAdapter, libraryItem: CareContent, view: View) {
        itemClickedListener?.invoke(libraryItem.toArticle())
    }

    private fun handleItemTouch(view: View, event: MotionEvent): Boolean {
        AnimationUtil.playCardTouchAnimation(view, event.action)
        // Returning false leaves the touch unconsumed, so the click listener set in
        // onBindViewHolder still fires after the animation.
        return false
    }

    // At most 4 items are shown
    override fun getItemCount(): Int {
        return items.size.coerceAtMost(4)
    }
}
