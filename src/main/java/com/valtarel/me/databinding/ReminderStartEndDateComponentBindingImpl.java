/*
 * Binds a StartEndComponentViewModeling to two cards, one for the start date and one for the end
 * date. Each card shows a title resolved from a string resource and a subtitle string built with
 * the root context. Taps on the start card call startClicked and taps on the end card call
 * endClicked, told apart by the source id each listener carries. Dirty bit 0 marks a new view
 * model and bit 1 marks listener setup. executeBindings clears both bits and redraws. The view
 * model is not observed, so it must be set again for later changes to show.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.generated.callback.OnClickListener;

public class ReminderStartEndDateComponentBindingImpl extends ReminderStartEndDateComponentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startCalendarIcon, 7);
        // Only the two calendar icons are found by id, at slots 7 and 8. The root is slot 0. The
        // start card, title and selected text are slots 1, 2 and 3. The end card, title and
        // selected text are slots 4, 5 and 6.
        sViewsWithIds.put(R.id.endDateCalendarIcon, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ReminderStartEndDateComponentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 sizes the bindings array for slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ReminderStartEndDateComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor: end icon, end card, end selected
        // text, end title, then the same four for the start side.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.endDateCard.setTag(null);
        this.endDateSelected.setTag(null);
        this.endDateTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startDateCard.setTag(null);
        this.startDateSelected.setTag(null);
        this.startDateTitle.setTag(null);
        // The tags on the bound views served only to find them and are cleared above.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Listener 1 serves the start card and listener 2 the end card. _internalCallbackOnClick
        // switches on these ids.
        mCallback2 = new OnClickListener(this, 2);
        // Called last so the first rebind attaches both listeners and fills every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 1 is set. It passes both the 0x3 and 0x2 checks, so one pass redraws
            // everything.
            mDirtyFlags = 2;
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
        // Variable id 8 is the item view model. Any other id is rejected with false.
        if (8 == variableId) {
            setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.StartEndComponentViewModeling) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.StartEndComponentViewModeling ItemViewModel) {
        // The view model is stored without registering an observer, so its own changes do not
        // schedule a rebind.
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed in one locked step, so concurrent changes queue a new
            // pass instead of being cleared.
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelStartSubtitleGetRootGetContext = null;
        // The title getters return ints that are later passed to getString as resource ids.
        int itemViewModelEndTitle = 0;
        java.lang.String itemViewModelEndSubtitleGetRootGetContext = null;
        int itemViewModelStartTitle = 0;
        java.lang.String getRootGetContextGetStringItemViewModelEndTitle = null;
        java.lang.String getRootGetContextGetStringItemViewModelStartTitle = null;
        com.valtarel.me.reminder.reminderSchedule.viewModels.StartEndComponentViewModeling itemViewModel = mItemViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // When no view model is bound, the subtitles stay null and the title ids stay 0.
                if (itemViewModel != null) {
                    // read itemViewModel.endTitle
                    itemViewModelEndTitle = itemViewModel.getEndTitle();
                    // read itemViewModel.endSubtitle(getRoot().getContext())
                    itemViewModelEndSubtitleGetRootGetContext = itemViewModel.getEndSubtitle(getRoot().getContext());
                    // read itemViewModel.startTitle
                    itemViewModelStartTitle = itemViewModel.getStartTitle();
                    // read itemViewModel.startSubtitle(getRoot().getContext())
                    itemViewModelStartSubtitleGetRootGetContext = itemViewModel.getStartSubtitle(getRoot().getContext());
                }

                // read getRoot().getContext().getString(itemViewModel.endTitle)
                getRootGetContextGetStringItemViewModelEndTitle = getRoot().getContext().getString(itemViewModelEndTitle);
                // read getRoot().getContext().getString(itemViewModel.startTitle)
                getRootGetContextGetStringItemViewModelStartTitle = getRoot().getContext().getString(itemViewModelStartTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // This runs only for bit 1, so a new view model does not reassign the listeners.
            // Example: flags 0x1 skip this block, while flags 0x2 run it.
            this.endDateCard.setOnClickListener(mCallback2);
            this.startDateCard.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four texts use the String adapter. The titles were already turned into strings
            // through the root's context.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDateSelected, itemViewModelEndSubtitleGetRootGetContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDateTitle, getRootGetContextGetStringItemViewModelEndTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDateSelected, itemViewModelStartSubtitleGetRootGetContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDateTitle, getRootGetContextGetStringItemViewModelStartTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id comes from the listener that fired: 1 from the start card and 2 from the
        // end card. Other ids do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // itemViewModel
                com.valtarel.me.reminder.reminderSchedule.viewModels.StartEndComponentViewModeling itemViewModel = mItemViewModel;
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;

                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {

                    // The view model is read once into a local, so the null check and the call use
                    // the same object.
                    itemViewModel.startClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // itemViewModel
                com.valtarel.me.reminder.reminderSchedule.viewModels.StartEndComponentViewModeling itemViewModel = mItemViewModel;
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;

                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {

                    // An end card tap with no view model bound is ignored.
                    itemViewModel.endClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
