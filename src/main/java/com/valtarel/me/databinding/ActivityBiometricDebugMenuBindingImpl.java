/*
 * Binds the debug menu layout by locating a root ConstraintLayout, a RecyclerView, a Spinner and
 * four buttons by slot index, wiring each button to a click listener, and routing each click to
 * the matching method of the current BiometricDebugViewModel. The constructor builds four
 * OnClickListener objects that each carry a source id, and the first full rebind attaches them to
 * the buttons. _internalCallbackOnClick then switches on that id. The view model is read only at
 * click time, so replacing it through setViewModel changes which object handles clicks without
 * rewiring any listener. mDirtyFlags, guarded by the instance lock, records which rebind work is
 * pending.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

public class ActivityBiometricDebugMenuBindingImpl extends ActivityBiometricDebugMenuBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included here, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by tag are mapped to their slot in the bindings array, the
        // spinner to slot 5 and the list to slot 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.biometric_type_drop_down, 5);
        sViewsWithIds.put(R.id.biometric_history_debug_data_list, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ActivityBiometricDebugMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated tree into a 7-slot array (root at 0, buttons at 1 to 4, spinner at 5,
        // list at 6) and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityBiometricDebugMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed for changes, which matches
        // onFieldChange returning false. The casts fix which slot becomes which view field; for
        // example, slot 2 becomes the clear button and slot 1 the fetch button.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        // Clears the tags on the bound views, and setRootTag then marks the root with this
        // binding.
        this.clearDataButton.setTag(null);
        this.fetchDataButton.setTag(null);
        this.loadDataset1Button.setTag(null);
        this.loadDataset2Button.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.valtarel.me.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.valtarel.me.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.valtarel.me.generated.callback.OnClickListener(this, 2);
        // This must run after the listeners exist, because the rebind it requests is what attaches
        // them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, leaving only the full-rebind bit
                // 0x2, which is the only bit executeBindings acts on.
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
        // 20 is the binding id of the viewModel variable
        if (20 == variableId) {
            setViewModel((com.valtarel.me.biometric.dataviz.biometricDebug.BiometricDebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.biometric.dataviz.biometricDebug.BiometricDebugViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 has no effect in executeBindings, since the listeners read mViewModel at
            // click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so a flag raised while bindings run is
        // kept for the next pass. After setViewModel alone the snapshot is 0x1, 0x1 & 0x2 is 0,
        // and no listener is touched. After invalidateAll it is 0x2, and all four listeners are
        // set.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.clearDataButton.setOnClickListener(mCallback4);
            this.fetchDataButton.setOnClickListener(mCallback3);
            this.loadDataset1Button.setOnClickListener(mCallback5);
            this.loadDataset2Button.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A click from any other id falls through the switch and does nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.valtarel.me.biometric.dataviz.biometricDebug.BiometricDebugViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;



                // mViewModel is read once into a local, here and in the other cases, so the null
                // check and the call see the same object. With no view model set, the click is
                // dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickedLoadDataset1();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.valtarel.me.biometric.dataviz.biometricDebug.BiometricDebugViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickedLoadDataset2();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.valtarel.me.biometric.dataviz.biometricDebug.BiometricDebugViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickedFetchData();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.valtarel.me.biometric.dataviz.biometricDebug.BiometricDebugViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickedClearData();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
