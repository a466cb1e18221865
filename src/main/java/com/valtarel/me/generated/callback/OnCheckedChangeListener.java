/*
 * Adapts Android's checked-change callback to a shared Listener, tagging each call with the
 * sourceId fixed at construction so one Listener can serve many views and tell them apart by id.
 */
package com.valtarel.me.generated.callback;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final Listener listener;
    final int sourceId;

    public OnCheckedChangeListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton view, boolean flag) {
        listener._internalCallbackOnCheckedChanged(sourceId, view, flag);
    }

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton view, boolean flag);
    }
}
