/*
 * A clickable text span that passes the URL it was built with to a listener when clicked.
 */
package com.valtarel.me.view;

import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan {

    private String url;
    private OnClickListener listener;

    public ClickSpan(String url, OnClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(String url);
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a click does nothing.
        if (listener != null) {
            listener.onClick(url);
        }
    }
}
