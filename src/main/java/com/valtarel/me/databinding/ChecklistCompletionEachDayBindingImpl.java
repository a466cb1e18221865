/*
 * Binds one day cell of the checklist completion view to a ChecklistWidgetEachDayViewModel.
 * Setting the model through setViewModel or setVariable marks the binding dirty and requests a
 * rebind. executeBindings later reads the model's getters and writes them into the check, X and
 * empty icons, the title, the progress view and the underline. mDirtyFlags is shared state guarded
 * by synchronized(this): setters OR bits into it, invalidateAll overwrites it, and executeBindings
 * takes a copy and clears it before touching any view. A null model binds false flags, null text
 * and zero progress.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class ChecklistCompletionEachDayBindingImpl extends ChecklistCompletionEachDayBinding  {

    /**
     * Both tables stay null, so mapBindings has no included layouts and no id lookup, and it fills
     * the seven slots from the layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // dirty flags: 0x1 viewModel changed, 0x2 full rebind
    private long mDirtyFlags = -1;

    public ChecklistCompletionEachDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root LinearLayout, which this class keeps for itself; slots 1 to 6 go to
        // the superclass in its parameter order, not in array order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChecklistCompletionEachDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.valtarel.me.view.ChecklistWidgetEachDayView) bindings[1]
            , (android.view.View) bindings[6]
            );
        // Each bound view's tag is cleared once mapBindings has located it; setRootTag then
        // records this binding on the root view.
        this.checklistDayComplete.setTag(null);
        this.checklistDayX.setTag(null);
        this.dayTitle.setTag(null);
        this.emptyFullCircle.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressDay.setTag(null);
        this.underlineView.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views get defaults even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 alone passes the 0x3 mask in executeBindings,
                // so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1 also counts as pending until the first executeBindings resets the
            // flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 20 is accepted. For any other id nothing changes and false is returned.
        if (20 == variableId) {
            setViewModel((com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear about id 20 before the rebind is scheduled.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so no observable is tracked and no change
        // callback can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter that runs while views are
            // being written sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel viewModel = mViewModel;
        java.lang.String viewModelGetDateDescriptionString = null;
        java.lang.String viewModelProgressDescriptionString = null;
        boolean viewModelShouldShowEmpty = false;
        java.lang.String viewModelDayText = null;
        boolean viewModelShouldShowProgress = false;
        boolean viewModelShouldShowUnderlineInt0 = false;
        boolean viewModelShouldShowX = false;
        boolean viewModelShouldLightenText = false;
        int viewModelShouldLightenTextDayTitleGray5DayTitleGray11 = 0;
        boolean viewModelShouldShowCheck = false;
        float viewModelShouldZeroProgressProgressZeroF0Progress = 0f;

        // Mask 0x3 covers both the view-model bit and the full-rebind bit, so either cause reloads
        // every value.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, the defaults declared above stay in place.
                if (viewModel != null) {
                    viewModelShouldZeroProgressProgressZeroF0Progress = viewModel.getProgress();
                    viewModelShouldShowCheck = viewModel.getShouldShowCheck();
                    viewModelGetDateDescriptionString = viewModel.getDateDescriptionString();
                    viewModelProgressDescriptionString = viewModel.getProgressDescriptionString();
                    viewModelShouldShowEmpty = viewModel.getShouldShowEmpty();
                    viewModelDayText = viewModel.getDayText();
                    viewModelShouldShowProgress = viewModel.getShouldShowProgress();
                    viewModelShouldShowUnderlineInt0 = viewModel.getShouldShowUnderline();
                    viewModelShouldShowX = viewModel.getShouldShowX();
                    viewModelShouldLightenText = viewModel.getShouldLightenText();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelShouldLightenText) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Picks gray_5 when the text should be lightened and gray_11 otherwise, resolved
            // through dayTitle's context.
            viewModelShouldLightenTextDayTitleGray5DayTitleGray11 = ViewDataBinding.getColorFromResource(dayTitle, viewModelShouldLightenText ? R.color.gray_5 : R.color.gray_11);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(checklistDayComplete, viewModelShouldShowCheck);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(checklistDayX, viewModelShouldShowX);
            dayTitle.setTextColor(viewModelShouldLightenTextDayTitleGray5DayTitleGray11);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(dayTitle, viewModelDayText);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(emptyFullCircle, viewModelShouldShowEmpty);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(progressDay, viewModelShouldShowProgress);
            progressDay.setProgress(viewModelShouldZeroProgressProgressZeroF0Progress);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(underlineView, viewModelShouldShowUnderlineInt0);
            // Content descriptions are gated on API level 4 and tooltips on API level 26, both
            // checked through getBuildSdkInt.
            if (getBuildSdkInt() >= 4) {

                dayTitle.setContentDescription(viewModelGetDateDescriptionString);
                progressDay.setContentDescription(viewModelProgressDescriptionString);
            }
            if (getBuildSdkInt() >= 26) {

                // The tooltip repeats the day text, while the content description uses the
                // separate date description string.
                dayTitle.setTooltipText(viewModelDayText);
            }
        }
    }
}
