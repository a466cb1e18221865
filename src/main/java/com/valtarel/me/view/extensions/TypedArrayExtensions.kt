package com.valtarel.me.view.extensions

import android.content.res.TypedArray

/**
 * Runs [block] on the styled attributes and recycles them afterwards, even when the block throws.
 */
inline fun <R> TypedArray.use(block: TypedArray.() -> R): R {
    try {
        return block()
    } finally {
        recycle()
    }
}
