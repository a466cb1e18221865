/*
 * Loads the app's regular or bold font from assets according to the given typeface's style,
 * reading each asset path from string resources.
 */
package com.valtarel.me.util;

import android.content.Context;
import android.graphics.Typeface;

import com.valtarel.me.R;

/**
 * Utility class for Application's utility functions.
 */

public final class Utilities {
    public static Typeface getTypeFace(Context context, Typeface typeface) {
        // Only a style of exactly BOLD selects the bold font, so BOLD_ITALIC and every other style
        // get regular; each call creates a new Typeface.
        return (typeface.getStyle() != Typeface.BOLD) ?
                Typeface.createFromAsset(context.getAssets(), context.getResources()
                        .getString(R.string.text_font_regular)) :
                Typeface.createFromAsset(context.getAssets(), context.getResources()
                        .getString(R.string.text_font_bold));
    }
}
