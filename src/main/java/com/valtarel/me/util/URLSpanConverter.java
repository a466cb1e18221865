/*
 * Replaces a URLSpan with a ClickSpan carrying the same URL and the given listener, for use with
 * RichTextUtils.replaceAll.
 */
package com.valtarel.me.util;

import android.text.style.URLSpan;

import com.valtarel.me.view.ClickSpan;

public class URLSpanConverter implements RichTextUtils.SpanConverter<URLSpan, ClickSpan> {
    @Override
    public ClickSpan convert(URLSpan span, ClickSpan.OnClickListener onClickListener) {
        return new ClickSpan(span.getURL(), onClickListener);
    }
}
