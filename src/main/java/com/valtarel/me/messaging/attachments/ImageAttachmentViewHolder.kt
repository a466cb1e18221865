/*
 * Shows one image attachment with a remove button. bind loads "content" URIs straight through Coil
 * and loads any other URI as a local File built from its path, crossfading in both cases. It then
 * wires the remove button to the optional callback.
 */
package com.valtarel.me.messaging.attachments

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import com.valtarel.me.databinding.ItemAttachmentBinding
import java.io.File

class ImageAttachmentViewHolder(
    private val binding: ItemAttachmentBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(imagePath: Uri, listener: (() -> Unit)? = null) {

        if(imagePath.scheme == "content"){
            binding.attachmentContent.load(imagePath) {
                crossfade(true)
            }
        } else {
            // When the URI has no path, nothing is loaded, and a recycled row keeps its previous
            // image.
            imagePath.path?.let {
                binding.attachmentContent.load(File(it)) {
                    crossfade(true)
                }
            }
        }

        binding.attachmentRemove.setOnClickListener {
            invokeRemoveListener(listener, it)
        }
    }

    private fun invokeRemoveListener(listener: (() -> Unit)?, view: View) {
        listener?.invoke();
    }
}
