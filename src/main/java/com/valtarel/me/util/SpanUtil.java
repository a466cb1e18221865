/*
 * Styles the first occurrence of a query inside text on a given Spannable, and builds clickable
 * strings through ClickableStringBuilder. The static helpers find the query in the plain text but
 * set spans on the spannable, so both must hold the same characters at the same offsets.
 */
package com.valtarel.me.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SpanUtil {
    private SpanUtil() {
    }

    /**
     * Delegates to style with Typeface.BOLD, so bold ranges grow at their edges like style spans.
     */
    public static void bold(final Spannable spannable, final String text, final String query) {
        style(spannable, Typeface.BOLD, text, query);
    }

    public static void underline(final Spannable spannable, final String text, final String query) {
        final UnderlineSpan underlineSpan = new UnderlineSpan();
        // Only the first occurrence is underlined, and the query must occur in text for the
        // offsets to be valid: text "Tap here" with query "here" gives begin 4, end 8.
        final int begin = text.indexOf(query);
        final int end = begin + query.length();
        spannable.setSpan(underlineSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void color(final Spannable spannable, @ColorInt final int color, final String text, final String query) {
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        final int begin = text.indexOf(query);
        final int end = begin + query.length();
        spannable.setSpan(colorSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void style(final Spannable spannable, final int style, final String text, final String query) {
        final StyleSpan styleSpan = new StyleSpan(style);
        final int begin = text.indexOf(query);
        final int end = begin + query.length();
        // Unlike underline and color, INCLUSIVE_INCLUSIVE makes text inserted at either edge of
        // the range take on the style too.
        spannable.setSpan(styleSpan, begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Collects clickable ranges over one base string; every makeClickable call adds a span to the
     * same lazily created SpannableString, which build returns.
     */
    public static class ClickableStringBuilder {

        @NonNull
        private final String baseText;
        @Nullable
        private SpannableString spannable;

        public ClickableStringBuilder(@NonNull String baseText) {
            this.baseText = baseText;
        }

        @NonNull
        public ClickableStringBuilder makeClickable(@NonNull final String subtext, final View.OnClickListener onClickListener) {
            return makeClickable(subtext, onClickListener, false);
        }

        @NonNull
        public ClickableStringBuilder makeClickable(@NonNull final String subtext,
                                                    final View.OnClickListener onClickListener,
                                                    final boolean useLastInstance)
                throws IllegalArgumentException {
            // An empty subtext is rejected, since it would match at index 0 and give a zero-length
            // span.
            if (subtext.isEmpty()) {
                throw new IllegalArgumentException("subtext cannot be empty");
            }
            final int startOfSub;
            // useLastInstance picks the last match instead of the first, e.g. "or" in "call or
            // text or email" starts at 13 rather than 5.
            if (useLastInstance) {
                startOfSub = baseText.lastIndexOf(subtext);
            } else {
                startOfSub = baseText.indexOf(subtext);
            }
            if (startOfSub < 0) {
                throw new IllegalArgumentException("Could not find subtext in base");
            }
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A null listener is allowed; the range is still clickable but a click does
                    // nothing.
                    if (onClickListener != null) {
                        onClickListener.onClick(widget);
                    }
                }
            };
            // Spans accumulate across calls and are never removed, so overlapping subtexts each
            // keep their own span.
            getSpannable().setSpan(clickableSpan, startOfSub, startOfSub + subtext.length(),
                                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        @NonNull
        private SpannableString getSpannable() {
            if (spannable == null) {
                spannable = new SpannableString(baseText);
            }
            return spannable;
        }

        @NonNull
        public SpannableString build() {
            // Returns the same instance on each call, so makeClickable calls after build change
            // the string already handed out.
            return getSpannable();
        }
    }

}
