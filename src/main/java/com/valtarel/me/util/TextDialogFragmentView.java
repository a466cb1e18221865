/*
 * A RelativeLayout that fills itself with the text dialog layout when constructed and lets callers
 * set the text shown in the dialog.
 */
package com.valtarel.me.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valtarel.me.R;

/**
 * Utility View
 * to be displayed in a text dialog fragment.
 */
public class TextDialogFragmentView extends RelativeLayout {

    /**
     * Every constructor inflates, so the child views exist whichever constructor the framework or
     * code calls.
     */
    public TextDialogFragmentView(Context context) {
        super(context);
        inflateLayout();
    }

    public TextDialogFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public TextDialogFragmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        // Passing this as root attaches the inflated views directly as children of this layout.
        View.inflate(getContext(), R.layout.text_dialog_fragment_view, this);
    }

    @NonNull
    public TextDialogFragmentView setText(@NonNull CharSequence text) {
        // Looks the text view up on each call; returns this so calls can be chained.
        TextView dialogFragmentText = findViewById(R.id.dialog_fragment_text);
        dialogFragmentText.setText(text);
        return this;
    }

}
