/*
 * Wraps a Context so callers fetch strings and raw resource streams without holding it; callers
 * close streams.
 */
package com.valtarel.me.util

import android.content.Context
import androidx.annotation.StringRes
import java.io.InputStream

class ResourceProvider(private val context: Context) {

  fun getString(@StringRes resId: Int): String = context.getString(resId)

  fun openRawResource(resId: Int): InputStream = context.resources.openRawResource(resId)
}
