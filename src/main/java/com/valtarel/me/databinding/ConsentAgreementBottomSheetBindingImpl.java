/*
 * Binds the consent bottom sheet to an OnboardingHelpBottomSheetViewModel: it observes the model's
 * showDefaultView LiveData and passes its value to scrollView and the negation to emptyView
 * through setVisibleOrGone. Clicks on emptyView are forwarded to the model's resetView.
 * setViewModel and LiveData changes set bits in mDirtyFlags and request a rebind; executeBindings
 * consumes those bits. The click listener is attached only on a full invalidation, which the
 * constructor performs.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

/**
 * Implementing the Listener lets the shared OnClickListener call back into
 * _internalCallbackOnClick with its source id.
 */
public class ConsentAgreementBottomSheetBindingImpl extends ConsentAgreementBottomSheetBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 11 are views found by id; slots 1 and 2 (emptyView, scrollView) are found
        // through layout tags, which is why only those and the root have their tags cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.backButton, 4);
        sViewsWithIds.put(R.id.toolbarTitle, 5);
        sViewsWithIds.put(R.id.closeButton, 6);
        sViewsWithIds.put(R.id.agreeButton, 7);
        sViewsWithIds.put(R.id.defaultView, 8);
        sViewsWithIds.put(R.id.phoneGraphic, 9);
        sViewsWithIds.put(R.id.informationText, 10);
        sViewsWithIds.put(R.id.warningText, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ConsentAgreementBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the slot array: root at 0, tagged views at 1 and 2, id-mapped views at
        // 3 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ConsentAgreementBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one local observable field, the showDefaultView LiveData registered under id 0
        // in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.valtarel.me.view.EmptyResultsView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            );
        this.emptyView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Source id 1 is passed back to _internalCallbackOnClick; one listener is created per
        // binding and reused.
        mCallback1 = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the invalidate-all bit; 0x4 falls in mask 0x7, so
                // the next pass recomputes visibility and also attaches the click listener.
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
        // 20 is the binding-resource id of viewModel, the same id setViewModel notifies; any other
        // id returns false.
        if (20 == variableId) {
            setViewModel((com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 falls in mask 0x7 but not 0x4, so a new model refreshes visibility without
            // reattaching the listener, which reads mViewModel at click time anyway.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return showDefaultViewChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean showDefaultViewChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowDefaultView, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, marks bit 0; returning true makes the
        // framework schedule a rebind.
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
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets changes made during the pass set
            // new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelShowDefaultViewGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowDefaultView = null;
        boolean viewModelShowDefaultViewGetValueViewModelShowDefaultViewBooleanUnboxViewModelShowDefaultViewGetValueBoolean0 = false;
        boolean viewModelShowDefaultViewBoolean0 = false;

        // 0x7 covers the LiveData bit, the viewModel bit and invalidate-all, so any of them
        // recomputes both visibility values.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showDefaultView
                    viewModelShowDefaultView = viewModel.getShowDefaultView();
                }
                // Called even when the LiveData is null, so switching to a model without one, or
                // to no model, drops the observer of the previous LiveData; data binding observes
                // LiveData only once a lifecycle owner is set.
                updateLiveDataRegistration(0, viewModelShowDefaultView);


                // A null model, null LiveData or null value all end as false after safeUnbox.
                if (viewModelShowDefaultView != null) {
                    // read viewModel.showDefaultView.getValue()
                    viewModelShowDefaultViewGetValue = viewModelShowDefaultView.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showDefaultView.getValue())
                viewModelShowDefaultViewGetValueViewModelShowDefaultViewBooleanUnboxViewModelShowDefaultViewGetValueBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowDefaultViewGetValue);


                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showDefaultView.getValue())
                viewModelShowDefaultViewBoolean0 = !viewModelShowDefaultViewGetValueViewModelShowDefaultViewBooleanUnboxViewModelShowDefaultViewGetValueBoolean0;
        }
        // The listener is set only on a full invalidation, which the constructor performs once; a
        // later setViewModel does not repeat it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.emptyView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The two views always get opposite values; for example a null value unboxes to false,
            // so emptyView gets true and scrollView gets false.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.emptyView, viewModelShowDefaultViewBoolean0);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.scrollView, viewModelShowDefaultViewGetValueViewModelShowDefaultViewBooleanUnboxViewModelShowDefaultViewGetValueBoolean0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the current model at click time, so a click after the model is replaced goes to
        // the new one, and with no model the click does nothing; sourceId is not consulted because
        // this binding has only one callback.
        com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.resetView();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showDefaultView
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
