/*
 * Data-binding adapters that let layout attributes push item lists into a RecyclerView, attach
 * EditText listeners and fill a Spinner; bindItemViewModels goes through getOrCreateAdapter so
 * repeated bindings reuse one BindableRecyclerViewAdapter.
 */
package com.valtarel.me.common.recycler

import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Reuses the view's adapter only if it is a BindableRecyclerViewAdapter; otherwise a new one is
 * created and installed, replacing any other adapter.
 */
private fun getOrCreateAdapter(recyclerView: RecyclerView) = if (recyclerView.adapter != null && recyclerView.adapter is BindableRecyclerViewAdapter) {
    recyclerView.adapter as BindableRecyclerViewAdapter
} else {
    BindableRecyclerViewAdapter().apply {
        recyclerView.adapter = this
    }
}

@BindingAdapter("itemViewModels")
fun bindItemViewModels(recyclerView: RecyclerView, itemViewModels: List<ItemViewModel>?) {
    getOrCreateAdapter(recyclerView).updateItems(itemViewModels)
}

@BindingAdapter("setOnEditorActionListener")
fun EditText.bindOnEditorActionListener(
    listener: TextView.OnEditorActionListener?) {
    setOnEditorActionListener(listener)
}

@BindingAdapter("onFocusChange")
fun onFocusChange(text: EditText,
                  listener: View.OnFocusChangeListener?) {

    text.setOnFocusChangeListener(listener)
}

@BindingAdapter(value = ["entries", "selectedItemPosition"], requireAll = false)
fun Spinner.setupSpinner(items: List<String>?, position: Int?) {
    items?.let {
        ArrayAdapter(context, android.R.layout.simple_spinner_item, items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            adapter = this
        }
    }
    // Selection runs after the adapter is set, so the position indexes the new entries; either
    // attribute may be absent because requireAll is false.
    position?.let {
        setSelection(it)
    }
}
