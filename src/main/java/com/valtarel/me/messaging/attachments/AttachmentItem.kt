/*
 * Models a message attachment as a sealed hierarchy: each subclass passes its own URI up to the
 * base, so callers read uri uniformly and branch on attachmentType.
 */
package com.valtarel.me.messaging.attachments

import android.net.Uri
import com.valtarel.me.messaging.util.AttachmentType

sealed class AttachmentItem(val uri : Uri){
    abstract val attachmentType : AttachmentType

    data class ImageAttachment(val imageUri :Uri) : AttachmentItem(imageUri){
        override val attachmentType : AttachmentType = AttachmentType.Image
    }


    data class FileAttachment(val fileUri : Uri,val filename : String) : AttachmentItem(fileUri){
        /**
         * Every file attachment reports the Pdf type, whatever its filename.
         */
        override val attachmentType : AttachmentType = AttachmentType.Pdf
    }

}
