/*
 * Resolves a color resource id to an ARGB int, styled against the given context's theme.
 */
package com.valtarel.me.util;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

public final class UIUtils {
    @ColorInt
    public static int colorResToInt(@NonNull Context context, @ColorRes int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }
}
