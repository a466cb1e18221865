/*
 * Relays focus gains and losses to a shared Listener, putting the sourceId given at construction
 * before the view and focus flag, so a single Listener can tell which bound view changed focus.
 */
package com.valtarel.me.generated.callback;

public final class OnFocusChangeListener implements android.view.View.OnFocusChangeListener {
    final Listener listener;
    final int sourceId;

    public OnFocusChangeListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onFocusChange(android.view.View view, boolean flag) {
        listener._internalCallbackOnFocusChange(sourceId, view, flag);
    }

    public interface Listener {
        void _internalCallbackOnFocusChange(int sourceId, android.view.View view, boolean flag);
    }
}
