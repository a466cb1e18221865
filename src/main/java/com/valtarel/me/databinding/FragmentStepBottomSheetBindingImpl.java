/*
 * Keeps the sheet's title text in step with StepBottomSheetViewModel.getTitle. setViewModel stores
 * the model, sets dirty bit 0x1 and requests a rebind. executeBindings then copies and clears the
 * flags under the lock, and writes the title if bit 0x1 or the full-rebind bit 0x2 is set. No
 * observer is registered on the model, so a change inside it reaches the title only through
 * setViewModel or invalidateAll.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtarel.me.BR;
import com.valtarel.me.R;
import com.valtarel.me.stepCount.ui.StepBottomSheetViewModel;

/**
 * Binds the view model's title to the sheet's title; the fragment sets the other views itself.
 */
public class FragmentStepBottomSheetBindingImpl extends FragmentStepBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title is not listed here but still arrives in slot 1. With the root in slot 0 and
        // these four views, mapBindings fills six slots.
        sViewsWithIds.put(R.id.editText, 2);
        sViewsWithIds.put(R.id.explanation, 3);
        sViewsWithIds.put(R.id.revertButton, 4);
        sViewsWithIds.put(R.id.saveButton, 5);
    }
    // dirty flags: 0x1 viewModel, 0x2 full rebind
    private long mDirtyFlags = -1;

    public FragmentStepBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStepBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // Clears the title's plain tag, as was done for the root above.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id returns false and leaves the model untouched. A value of the wrong type
        // throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((StepBottomSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StepBottomSheetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending full-rebind bit set.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that viewModel changed, before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StepBottomSheetViewModel viewModel = mViewModel;
        java.lang.String titleText = null;

        // The mask 0x3 covers both bits. After setViewModel alone the flags are 0x1, and 0x1 & 0x3
        // = 1, so the title is rewritten. With a null model, titleText stays null and the title is
        // set to null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                titleText = viewModel.getTitle();
            }
            TextViewBindingAdapter.setText(this.title, titleText);
        }
    }
}
