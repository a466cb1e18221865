/*
 * Copies values from an AbstractEditProcedureBottomSheetViewModel onto the bottom-sheet views,
 * driven by three bits in mDirtyFlags. Bit 0x1 is set when the observed saveButtonEnabled LiveData
 * reports a change, 0x2 when setViewModel swaps the model, and 0x4 by invalidateAll to force a
 * full pass. executeBindings snapshots and clears these bits under the instance lock, then
 * re-registers the LiveData in local field slot 0 so its later changes arrive through
 * onFieldChange. It then writes the icon, the texts, the toolbar title and the button's enabled
 * state, each group only when its mask matches.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.valtarel.me.R;

public class FragmentEditProcedureBottomSheetBindingImpl extends FragmentEditProcedureBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the id-only views are listed, in slots 5 to 7. Slots 1 to 4 are the toolbar, main
        // button, icon and title, whose tags the constructor clears, and slot 0 is the root.
        sViewsWithIds.put(R.id.closeButton, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.dateInputView, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEditProcedureBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers the root plus slots 1 to 7; each cast below must use the same index
        // the view was mapped to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEditProcedureBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because exactly one observable, the saveButtonEnabled
        // LiveData, is kept in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (com.valtarel.me.view.ProcedureDateInputView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.iconImageView.setTag(null);
        this.mainButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTextView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks that executeBindings tests, 0x7 and 0x6, so a full
                // pass rewrites every view.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false and leaves the value unused.
        if (20 == variableId) {
            setViewModel((com.valtarel.me.me.viewmodel.AbstractEditProcedureBottomSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0x2 under the lock and schedules a rebind; the views do not
     * change until executeBindings runs.
     */
    public void setViewModel(@Nullable com.valtarel.me.me.viewmodel.AbstractEditProcedureBottomSheetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSaveButtonEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onSaveButtonEnabledChanged(LiveData<Boolean> ViewModelSaveButtonEnabled, int fieldId) {
        // Only a BR._all notice from the LiveData sets bit 0x1. Returning true reports the change
        // as handled, so the base class schedules a rebind.
        if (fieldId == com.valtarel.me.BR._all) {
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
        // Snapshotting and clearing under the lock means a bit set while this pass runs is kept
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSaveButtonEnabled = null;
        java.lang.String viewModelTitleAndroidStringValue = null;
        java.lang.String viewModelNavBarTitleAndroidStringValue = null;
        java.lang.String viewModelButtonText = null;
        int viewModelImageResId = 0;
        com.valtarel.me.me.viewmodel.AbstractEditProcedureBottomSheetViewModel viewModel = mViewModel;
        boolean viewModelSaveButtonEnabledGetValue = false;

        // Mask 0x7 matches any bit. For example, flags 0x1 alone re-read the LiveData value here,
        // but fail the 0x6 test below and leave the texts untouched.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model the LiveData stays null. Registering null in slot 0 then drops
                // the old observer, and the button ends up disabled.
                if (viewModel != null) {
                    // read viewModel.saveButtonEnabled
                    viewModelSaveButtonEnabled = viewModel.isSaveButtonEnabled();
                }
                // Registering again on every pass moves the observer from the old model's LiveData
                // to the new one after setViewModel.
                updateLiveDataRegistration(0, viewModelSaveButtonEnabled);


                // safeUnbox turns a null LiveData value into false.
                if (viewModelSaveButtonEnabled != null) {
                    // read viewModel.saveButtonEnabled.getValue()
                    viewModelSaveButtonEnabledGetValue = safeUnbox(viewModelSaveButtonEnabled.getValue());
                }
        }
        // Title, nav-bar title, button text and image are read only for bits 0x2 or 0x4. They are
        // not observed, so a change in the model shows only after another setViewModel or
        // invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitleAndroidStringValue = viewModel.getTitle();
                    // read viewModel.navBarTitle
                    viewModelNavBarTitleAndroidStringValue = viewModel.getNavBarTitle();
                    // read viewModel.buttonText
                    viewModelButtonText = viewModel.getButtonText();
                    // read viewModel.imageResId
                    viewModelImageResId = viewModel.getImageResId();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.iconImageView.setImageResource(viewModelImageResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mainButton, viewModelButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, viewModelTitleAndroidStringValue);
            this.toolbar.setTitle(viewModelNavBarTitleAndroidStringValue);
            if(getBuildSdkInt() >= 4) {
                // The content description follows the button text, so both update in the same
                // pass.
                this.mainButton.setContentDescription(viewModelButtonText);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs on every pass, so a LiveData change alone (flags 0x1) updates only the
            // enabled state.
            this.mainButton.setEnabled(viewModelSaveButtonEnabledGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.saveButtonEnabled
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
