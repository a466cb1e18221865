package com.valtarel.me.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;

import com.valtarel.me.view.ClickSpan;

public class RichTextUtils {

    /**
     * Builds a replacement span from an existing one, and the same listener is passed for every
     * span.
     */
    public interface SpanConverter<A extends CharacterStyle, B extends CharacterStyle> {
        B convert(A span, ClickSpan.OnClickListener onClickListener);
    }


    /**
     * A function to handle spans
     *
     * @param spannableString the styled text whose spans of the given type are replaced.
     * @param spanType        the type we are looking for (for example, URLSpan).
     * @param converter       a function that, given the span itself and the listener,
     *                        will return a new Span. Only the type we were looking for will be given.
     * @param listener        every new Span will need this, pass in the same listener for every new span.
     * @return The new string with replaced spans.
     */
    public static <A extends CharacterStyle, B extends CharacterStyle> Spannable replaceAll(
            SpannableString spannableString, Class<A> spanType, SpanConverter<A, B> converter, ClickSpan.OnClickListener listener) {

        // copy the string - because we are throwing out the old spans and replacing them:
        SpannableString spannableCopy = new SpannableString(spannableString);

        final int textLength = spannableCopy.length();

        // find all spans we are looking for
        final A[] spans = spannableCopy.getSpans(0, textLength, spanType);

        // go through all of them, if found - replace.
        for (A span : spans) {
            // Position and flags must be read before removeSpan, because afterwards the span is
            // detached and its start and end read as -1.
            int spanStart = spannableCopy.getSpanStart(span);
            int spanEnd = spannableCopy.getSpanEnd(span);
            int spanFlags = spannableCopy.getSpanFlags(span);

            // Remove the old span
            spannableCopy.removeSpan(span);

            // we have span. Now add new span to the text string:
            B newVersion = converter.convert(span, listener);
            // Reusing the old flags keeps the new span's behaviour at its edges the same as the
            // one it replaces.
            spannableCopy.setSpan(newVersion, spanStart, spanEnd, spanFlags);
        }

        // The caller's string keeps its original spans, and only this copy carries the
        // replacements.
        return spannableCopy;
    }
}
