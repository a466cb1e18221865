/*
 * Binds the reminder scheduling layout to a ReminderSchedulingViewModel. The view model's
 * isEditing flag drives the delete button, and its data LiveData list feeds the RecyclerView.
 * Setting the view model, a change in the observed LiveData and invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and refreshes
 * only the views that the set bits affect.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class ActivityReminderSchedulingBindingImpl extends ActivityReminderSchedulingBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the loadingIndicator id to slot 3 of the bindings array, so mapBindings stores that
        // view where the constructor reads bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loadingIndicator, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityReminderSchedulingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: slot 0 is the root layout, slots 1 and 2 are the list and the
        // delete button, and slot 3 is the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityReminderSchedulingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields. Local field 0 is the data LiveData that
        // executeBindings registers and onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            );
        // Clears the tags that were used to find these views while mapping, so the tags do not
        // stay on the views.
        this.deleteButton.setTag(null);
        this.fragmentContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the views are filled even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside both the 0x6 and 0x7 masks, so a full invalidation refreshes
                // the delete button and the list.
                mDirtyFlags = 0x4L;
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

    /**
     * Only variable id 20 is accepted, and it is cast to ReminderSchedulingViewModel. Any other id
     * returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.ReminderSchedulingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.ReminderSchedulingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read isEditing and re-register the data LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is always the viewModel.data LiveData, because executeBindings
                // registers that object under id 0.
                return onChangeViewModelData((androidx.lifecycle.LiveData<java.util.List<com.valtarel.me.common.recycler.ItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.LiveData<java.util.List<com.valtarel.me.common.recycler.ItemViewModel>> ViewModelData, int fieldId) {
        // A fieldId of 0 means the LiveData value itself changed. Only then is the list marked
        // dirty with bit 0x1 and true returned.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change made during this pass sets
        // fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.valtarel.me.common.recycler.ItemViewModel>> viewModelData = null;
        boolean viewModelIsEditing = false;
        com.valtarel.me.reminder.reminderSchedule.viewModels.ReminderSchedulingViewModel viewModel = mViewModel;
        java.util.List<com.valtarel.me.common.recycler.ItemViewModel> androidxLifecycleLiveDataGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // For example, a data-only change leaves dirtyFlags at 0x1, and 0x1 & 0x6 is 0, so
                // isEditing is not read and the delete button is left alone. The list is still
                // rebound because 0x1 & 0x7 is non-zero.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel.isEditing
                    viewModelIsEditing = viewModel.isEditing();
                }

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // With a null view model, null is registered here, which stops observing any
                // LiveData that was watched before.
                updateLiveDataRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.data.getValue()
                    androidxLifecycleLiveDataGetValue = viewModelData.getValue();
                }


        }
        if ((dirtyFlags & 0x6L) != 0) {
            // When the view model is null, viewModelIsEditing stays false, so false is passed.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.deleteButton, viewModelIsEditing);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Receives null when the view model, its data LiveData or that LiveData's current
            // value is null.
            com.valtarel.me.common.recycler.BindingAdaptersKt.bindItemViewModels(this.fragmentContainer, androidxLifecycleLiveDataGetValue);
        }
    }
    /**
     * The all-ones start value is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
