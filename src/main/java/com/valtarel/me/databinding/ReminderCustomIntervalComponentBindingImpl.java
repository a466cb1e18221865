/*
 * Connects a CustomIntervalComponentViewModel to two spinners and a title. The view model's two
 * selected-position LiveData values are observed as local fields 0 and 1. A change sets that
 * field's dirty bit, and executeBindings then refreshes only the spinner tied to that bit, while
 * replacing the view model or a full invalidation refreshes everything. User choices flow the
 * other way: item-selected listeners attached on the first pass call onCountSelected or
 * onTimeframeSelected with the chosen position.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

public class ReminderCustomIntervalComponentBindingImpl extends ReminderCustomIntervalComponentBinding implements com.valtarel.me.generated.callback.OnItemSelected.Listener {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.repeat_image, 4);
	}

	// views
	@NonNull
	private final androidx.cardview.widget.CardView mboundView0;
	// listeners
	@Nullable
	private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback9;
	@Nullable
	private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback8;
	/**
	 * Bit 0x1 means the count position changed, 0x2 the timeframe position changed, 0x4 the view
	 * model was replaced, and 0x8 a full rebind. Starting at -1 keeps hasPendingBindings true
	 * until the constructor's invalidateAll sets 0x8.
	 */
	private long mDirtyFlags = -1;

	public ReminderCustomIntervalComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private ReminderCustomIntervalComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Two local fields, matching the LiveData registration slots 0 and 1 that onFieldChange
		// dispatches on.
		super(bindingComponent, root, 2
			, (android.widget.Spinner) bindings[2]
			, (android.widget.ImageView) bindings[4]
			, (android.widget.Spinner) bindings[3]
			, (android.widget.TextView) bindings[1]
			);
		this.countSpinner.setTag(null);
		this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
		this.mboundView0.setTag(null);
		this.timeframeSpinner.setTag(null);
		this.title.setTag(null);
		setRootTag(root);
		// listeners
		mCallback9 = new com.valtarel.me.generated.callback.OnItemSelected(this, 2);
		mCallback8 = new com.valtarel.me.generated.callback.OnItemSelected(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Id 8 is the only variable this layout accepts; any other id returns false.
		if (8 == variableId) {
			setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.CustomIntervalComponentViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.CustomIntervalComponentViewModel ItemViewModel) {
		this.mItemViewModel = ItemViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The slot number says which LiveData fired, which decides the bit to set: slot 0 sets 0x1
		// and slot 1 sets 0x2.
		switch (localFieldId) {
			case 0 :
				return onChangeItemViewModelCountSelectedItemPosition((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
			case 1 :
				return onChangeItemViewModelTimeframeSelectedItemPosition((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeItemViewModelCountSelectedItemPosition(androidx.lifecycle.MutableLiveData<java.lang.Integer> ItemViewModelCountSelectedItemPosition, int fieldId) {
		// Only fieldId 0 counts as a change. Returning true tells the base class that the bound
		// views are stale.
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemViewModelTimeframeSelectedItemPosition(androidx.lifecycle.MutableLiveData<java.lang.Integer> ItemViewModelTimeframeSelectedItemPosition, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		androidx.lifecycle.MutableLiveData<java.lang.Integer> itemViewModelCountSelectedItemPosition = null;
		com.valtarel.me.reminder.reminderSchedule.viewModels.CustomIntervalComponentViewModel viewModel = mItemViewModel;
		java.util.List<java.lang.String> itemViewModelCountSpinnerItems = null;
		java.lang.Integer itemViewModelCountSelectedItemPositionGetValue = null;
		androidx.lifecycle.MutableLiveData<java.lang.Integer> itemViewModelTimeframeSelectedItemPosition = null;
		java.util.List<java.lang.String> itemViewModelGetTimeFrameValuesGetRootContext = null;
		java.lang.Integer itemViewModelTimeframeSelectedItemPositionGetValue = null;
		int itemViewModelGetName = 0;

		if ((dirtyFlags & 0xfL) != 0) {

			// Mask 0xd is 0x1|0x4|0x8, so the count spinner is rebuilt when its position LiveData
			// fires, when the view model changes or on a full rebind, but not on a timeframe
			// change. For example, dirty bits 0x2 give 0x2 & 0xd = 0 and skip this block.
			if ((dirtyFlags & 0xdL) != 0) {

				if (viewModel != null) {
					// read viewModel.countSelectedItemPosition
					itemViewModelCountSelectedItemPosition = viewModel.getCountSelectedItemPosition();
					// read viewModel.countSpinnerItems
					itemViewModelCountSpinnerItems = viewModel.getCountSpinnerItems();
				}
				// Registers an observer for slot 0 on the current LiveData. When the view model is
				// null, null is passed and the slot observes nothing.
				updateLiveDataRegistration(0, itemViewModelCountSelectedItemPosition);

						if (itemViewModelCountSelectedItemPosition != null) {
							// read viewModel.countSelectedItemPosition.getValue()
							itemViewModelCountSelectedItemPositionGetValue = itemViewModelCountSelectedItemPosition.getValue();
						}
			}
			// Mask 0xc is 0x4|0x8, so the name is re-read only when the view model changes or on a
			// full rebind, never on a position change.
			if ((dirtyFlags & 0xcL) != 0) {

				if (viewModel != null) {
					// read viewModel.getName()
					itemViewModelGetName = viewModel.getName();
				}
			}
			if ((dirtyFlags & 0xeL) != 0) {

				if (viewModel != null) {
					// read viewModel.getTimeFrameValues(getRoot().getContext())
					itemViewModelGetTimeFrameValuesGetRootContext = viewModel.getTimeFrameValues(getRoot().getContext());
					// read viewModel.timeframeSelectedItemPosition
					itemViewModelTimeframeSelectedItemPosition = viewModel.getTimeframeSelectedItemPosition();
				}
				updateLiveDataRegistration(1, itemViewModelTimeframeSelectedItemPosition);

						if (itemViewModelTimeframeSelectedItemPosition != null) {
							// read viewModel.timeframeSelectedItemPosition.getValue()
							itemViewModelTimeframeSelectedItemPositionGetValue = itemViewModelTimeframeSelectedItemPosition.getValue();
						}
			}
		}
		// setupSpinner receives the item list and the current position, both of which stay null
		// when no view model is set.
		if ((dirtyFlags & 0xdL) != 0) {
			com.valtarel.me.common.recycler.BindingAdaptersKt.setupSpinner(this.countSpinner, itemViewModelCountSpinnerItems, itemViewModelCountSelectedItemPositionGetValue);
		}
		// Listeners are set only on the full rebind from the constructor. The callbacks read
		// mItemViewModel at selection time, so a later view-model swap needs no new listeners.
		if ((dirtyFlags & 0x8L) != 0) {
			androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.countSpinner, mCallback8, null, null);
			androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.timeframeSpinner, mCallback9, null, null);
		}
		if ((dirtyFlags & 0xeL) != 0) {
			com.valtarel.me.common.recycler.BindingAdaptersKt.setupSpinner(this.timeframeSpinner, itemViewModelGetTimeFrameValuesGetRootContext, itemViewModelTimeframeSelectedItemPositionGetValue);
		}
		if ((dirtyFlags & 0xcL) != 0) {
			// getName returns an int, so this call uses TextView's setText overload that takes a
			// string resource id.
			this.title.setText(itemViewModelGetName);
		}
	}
	// callback impls
	@Override
	public final void _internalCallbackOnItemSelected(int sourceId, android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
		// viewModel
		com.valtarel.me.reminder.reminderSchedule.viewModels.CustomIntervalComponentViewModel viewModel = mItemViewModel;

		switch(sourceId) {
			case 1: {
				if (viewModel != null) {
					// callbackArg_2 is the selected position from the spinner's item-selected
					// event; a selection made while no view model is set is dropped.
					viewModel.onCountSelected(callbackArg_2);
				}
				break;
			}
			case 2: {
				if (viewModel != null) {
					viewModel.onTimeframeSelected(callbackArg_2);
				}
				break;
			}
		}
	}
}
