/*
 * Two supported attachment kinds, each paired with its MIME string.
 */
package com.valtarel.me.messaging.util

enum class AttachmentType(val mimeType: String) {
    Image("image/jpeg"),
    Pdf("application/pdf");

    companion object {
        /**
         * Requires an exact string match; for example, "image/png" throws
         * IllegalArgumentException.
         */
        fun fromTypeString(typeString: String): AttachmentType {
            return when (typeString) {
                Image.mimeType -> Image
                Pdf.mimeType -> Pdf
                else -> throw IllegalArgumentException("$typeString is not a valid AttachmentType")
            }
        }
    }
}
