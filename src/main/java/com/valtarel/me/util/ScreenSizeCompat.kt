/*
 * Reports the screen size in pixels and the screen height in dp through a provider picked once by
 * API level: an API 30+ provider that reads window metrics, or a legacy one that reads display
 * metrics. The public getScreenSize and getScreenHeightDp only forward to that provider.
 * getScreenSizeUsingConfiguration instead returns the diagonal of the configuration's dp width and
 * height.
 */
package com.valtarel.me.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.Display
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.compose.ui.unit.dp
import kotlin.math.sqrt

object ScreenSizeCompat {
    /**
     * Chosen once, when the object is first used; on API 30+ only getScreenSize differs, and
     * getScreenHeightDp is inherited unchanged.
     */
    private val provider: LegacyScreenSizeProvider = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Api30ScreenSizeProvider()
        else -> LegacyScreenSizeProvider()
    }

    private open class LegacyScreenSizeProvider {
        open fun getScreenSize(context: Context): Size {
            @Suppress("DEPRECATION")
            val defaultDisplay: Display? = context.getSystemService(WindowManager::class.java).defaultDisplay

            val displayMetrics = if (defaultDisplay != null) {
                android.util.DisplayMetrics().also { defaultDisplay.getRealMetrics(it) }
            } else {
                // Without a default display, falls back to the system resources' display metrics.
                Resources.getSystem().displayMetrics
            }

            return Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }

        fun getScreenHeightDp(context: Context): Float {
            val displayMetrics = context.resources.displayMetrics
            // Converts pixels to dp using the physical ydpi rather than the density bucket: 2400
            // px at 480 ydpi gives 2400 / 480 * 160 = 800.
            return displayMetrics.heightPixels / displayMetrics.ydpi * DisplayMetrics.DENSITY_DEFAULT
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private class Api30ScreenSizeProvider : LegacyScreenSizeProvider() {
        /**
         * Uses the current window's bounds rather than the whole display's, so the result can be
         * smaller in split-screen.
         */
        override fun getScreenSize(context: Context): Size =
            context.getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.let { bounds ->
                Size(bounds.width(), bounds.height())
            }
    }

    fun getScreenSize(context: Context): Size {
        return provider.getScreenSize(context)
    }

    fun getScreenHeightDp(context: Context): Float {
        return provider.getScreenHeightDp(context)
    }

    fun getScreenSizeUsingConfiguration(configuration: Configuration) =
        sqrt(
            run {
                val height = configuration.screenHeightDp.dp.value
                val width = configuration.screenWidthDp.dp.value
                // Squared diagonal in dp, for example 800² + 480² = 870400, whose square root is
                // about 933.
                height * height + width * width
            }.toDouble()
        )
}
