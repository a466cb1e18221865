package com.valtarel.me.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose callbacks do nothing until a subclass overrides the ones it needs, most often
 * afterTextChanged. Written in Java so Kotlin subclasses may take the Editable as nullable or not.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Subclasses override the callbacks they use.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Subclasses override the callbacks they use.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Subclasses override the callbacks they use.
    }
}
