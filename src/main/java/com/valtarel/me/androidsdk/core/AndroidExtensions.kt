package com.valtarel.me.androidsdk.core

import android.net.Uri

fun String.withoutTrailingSlashAndLeadingWww(): String {
    with(Uri.parse(this)) {
        // A null authority stays null, and only one trailing slash is removed from the whole
        // rebuilt string.
        return buildUpon()
            .authority(authority?.removePrefix("www."))
            .build()
            .toString()
            .removeSuffix("/")
    }
}
