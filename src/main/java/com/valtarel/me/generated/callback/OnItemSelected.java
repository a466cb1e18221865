/*
 * Implements the data binding adapter's item-selected callback by passing the adapter view, the
 * view and both numeric arguments unchanged to a shared Listener, prefixed with the constructor's
 * sourceId so one Listener can route selections from several views.
 */
package com.valtarel.me.generated.callback;

public final class OnItemSelected implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected {
    final Listener listener;
    final int sourceId;

    public OnItemSelected(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView adapterView, android.view.View view, int i, long l) {
        listener._internalCallbackOnItemSelected(sourceId, adapterView, view, i, l);
    }

    public interface Listener {
        void _internalCallbackOnItemSelected(int sourceId, android.widget.AdapterView adapterView, android.view.View view, int i, long l);
    }
}
