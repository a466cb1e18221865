/*
 * Turns a TaskCompletionWidgetViewModel into view state for the task completion widget: visibility
 * of the checklist, no-tasks, progress and no-medication areas, the tick image, the title text and
 * accessibility descriptions, plus values handed down to three included bindings. Setters and
 * LiveData callbacks only set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes those bits, re-reads just the model parts whose bits are set, and
 * applies them before flushing the included bindings. Invalidation and the lifecycle owner are
 * forwarded to the included bindings so they stay in step.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskCompletionWidgetBindingImpl extends TaskCompletionWidgetBinding {

    /**
     * Describes which included layouts sit under which view. The view at index 1 holds the footer
     * at slot 9, and the view at index 5 (checklistContent) holds the progress view at slot 7 and
     * the no-tasks state at slot 8. The 14 matches the length of the bindings array that the
     * constructor unpacks.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an ID but no binding expression get fixed slots 10 to 13 here, so
     * mapBindings can place them where the constructor expects them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"checklist_completion_widget_all_days_footer"},
            new int[] {9},
            new int[] {com.valtarel.me.R.layout.checklist_completion_widget_all_days_footer});
        sIncludes.setIncludes(5, 
            new String[] {"checklist_completion_progress_view", "checklist_completion_no_tasks_state"},
            new int[] {7, 8},
            new int[] {com.valtarel.me.R.layout.checklist_completion_progress_view,
                com.valtarel.me.R.layout.checklist_completion_no_tasks_state});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valtarel.me.R.id.topLayout, 10);
        sViewsWithIds.put(com.valtarel.me.R.id.center_no_medication_layout, 11);
        sViewsWithIds.put(com.valtarel.me.R.id.text_no_medication_layout, 12);
        sViewsWithIds.put(com.valtarel.me.R.id.add_a_medication_button, 13);
    }
    /**
     * These three views get no public field. Index 0 only has its tag cleared, index 1 receives
     * the "Widget" content description, and index 3 receives the title text.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * mapBindings walks root once and fills a 14-slot array, which the private constructor unpacks
     * by index.
     */
    public TaskCompletionWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TaskCompletionWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable slots, matching cases 0 to 5 in onFieldChange. Each
        // cast assumes the layout put the expected view type at that index.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.valtarel.me.databinding.ChecklistCompletionWidgetAllDaysFooterBinding) bindings[9]
            , (com.valtarel.me.databinding.ChecklistCompletionNoTasksStateBinding) bindings[8]
            , (com.valtarel.me.databinding.ChecklistCompletionProgressViewBinding) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.checklistContent.setTag(null);
        // Marks each included binding as contained by this one, so its changes are run from this
        // binding's pass rather than scheduled separately.
        setContainedBinding(this.checklistFooterLayout);
        setContainedBinding(this.checklistNoTasksLayout);
        setContainedBinding(this.checklistProgressLayout);
        this.checklistTick.setTag(null);
        this.cwInfo.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.noMedicationLayout.setTag(null);
        // setRootTag links this binding to the root view. invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is flag 7, which every mask in executeBindings contains (0xd9, 0xc1, 0xc0,
                // 0xc8 and 0xd0 all include bit 0x80), so a full invalidation recomputes every
                // block. Plain assignment is enough because this one bit already covers all finer
                // bits.
                mDirtyFlags = 0x80L;
        }
        // The included bindings keep their own dirty state, so a full invalidation must reach them
        // explicitly.
        checklistProgressLayout.invalidateAll();
        checklistNoTasksLayout.invalidateAll();
        checklistFooterLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any local bit is set or if any included binding still has
        // unexecuted changes of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (checklistProgressLayout.hasPendingBindings()) {
            return true;
        }
        if (checklistNoTasksLayout.hasPendingBindings()) {
            return true;
        }
        if (checklistFooterLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 20 is handled, and it goes to setViewModel. Any other id returns false,
        // so the caller learns that this layout has no such variable.
        if (20 == variableId) {
            setViewModel((com.valtarel.me.me.TaskCompletionWidgetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.me.TaskCompletionWidgetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 6 (0x40) is in every model mask, so a new model reruns all four read blocks and
            // re-registers the LiveData observers against the new model's fields.
            mDirtyFlags |= 0x40L;
        }
        // Listeners on this binding are told that property 20 changed, and requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData observation in data binding needs a lifecycle owner, so the same owner is
        // passed to each included binding as well.
        super.setLifecycleOwner(lifecycleOwner);
        checklistProgressLayout.setLifecycleOwner(lifecycleOwner);
        checklistNoTasksLayout.setLifecycleOwner(lifecycleOwner);
        checklistFooterLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateLiveDataRegistration or by an included binding,
        // and each handler sets that slot's bit. Returning true means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onLargeProgressStateChanged((androidx.lifecycle.MutableLiveData<com.valtarel.me.me.TaskCompletionWidgetViewModel.LargeProgressState>) object, fieldId);
            case 1 :
                return onChecklistFooterLayoutChanged((com.valtarel.me.databinding.ChecklistCompletionWidgetAllDaysFooterBinding) object, fieldId);
            case 2 :
                return onChecklistProgressLayoutChanged((com.valtarel.me.databinding.ChecklistCompletionProgressViewBinding) object, fieldId);
            case 3 :
                return onShouldShowOtherViewsChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onShouldShowNoMedicationStateChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChecklistNoTasksLayoutChanged((com.valtarel.me.databinding.ChecklistCompletionNoTasksStateBinding) object, fieldId);
        }
        // Slots outside 0 to 5 report no change, so no rebind is requested.
        return false;
    }
    private boolean onLargeProgressStateChanged(androidx.lifecycle.MutableLiveData<com.valtarel.me.me.TaskCompletionWidgetViewModel.LargeProgressState> ViewModelLargeProgressState, int fieldId) {
        // fieldId 0 means the whole observed object changed, and only that case dirties slot 0.
        // Any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChecklistFooterLayoutChanged(com.valtarel.me.databinding.ChecklistCompletionWidgetAllDaysFooterBinding ChecklistFooterLayout, int fieldId) {
        // Flag 1, like flags 2 and 5 below, is in no mask of executeBindings. Such a change
        // therefore only makes hasPendingBindings true, and the footer redraws itself through
        // executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChecklistProgressLayoutChanged(com.valtarel.me.databinding.ChecklistCompletionProgressViewBinding ChecklistProgressLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onShouldShowOtherViewsChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShouldShowOtherViews, int fieldId) {
        // Flag 3 is only in mask 0xc8, so a change here recomputes just the visibility of
        // checklistContent and the footer root.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onShouldShowNoMedicationStateChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShouldShowNoMedicationState, int fieldId) {
        // Flag 4 is only in mask 0xd0, so a change here touches only noMedicationLayout.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChecklistNoTasksLayoutChanged(com.valtarel.me.databinding.ChecklistCompletionNoTasksStateBinding ChecklistNoTasksLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A change that arrives during the
        // pass then sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults of null, false and 0 are never applied when their read block is skipped,
        // because each apply block below tests the same mask as the block that reads its values.
        boolean viewModelShouldShowOtherViewsViewVISIBLEViewGONE = false;
        com.valtarel.me.me.TaskCompletionWidgetViewModel.LargeProgressState viewModelLargeProgressState = null;
        java.lang.String checklistFooterLayoutViewModelTitleJavaLangStringWidget = null;
        java.lang.String checklistFooterLayoutViewModelTitleJavaLangStringIcon = null;
        boolean viewModelShowNoNedicationStateViewVISIBLEViewGONE = false;
        androidx.lifecycle.LiveData<com.valtarel.me.me.TaskCompletionWidgetViewModel.LargeProgressState> viewModelLargeProgressState1 = null;
        com.valtarel.me.me.TaskCompletionWidgetViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShouldShowOtherViews = null;
        java.lang.Boolean viewModelShouldShowOtherViews1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowNoNedicationState = null;
        java.lang.Boolean viewModelShowNoNedicationState1 = null;
        com.valtarel.me.me.data.domain.ValuesDataObject checklistFooterLayoutViewModelValuesDataZERO = null;
        boolean checklistFooterLayoutViewModelShouldShowXForNoProgress = false;
        boolean viewModelLargeProgressStateProgressStateNoTasksViewGONE1 = false;
        java.util.List<com.valtarel.me.me.data.domain.ValuesDataObject> checklistFooterLayoutViewModelValuesData = null;
        boolean viewModelLargeProgressStateProgressStateTodayProgressViewVISIBLEViewGONE1 = false;
        com.valtarel.me.me.data.domain.WidgetValues checklistFooterLayoutViewModelValues1 = null;
        java.lang.String checklistFooterLayoutViewModelTitle = null;
        int checklistFooterLayoutViewModelImageResId = 0;
        boolean checklistFooterLayoutViewModelShouldShowInfoButton = false;
        com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel checklistFooterLayoutViewModelTodayData = null;

        // 0xd9 is the union of the four masks below. If only flags 1, 2 or 5 are set, every read
        // and apply block is skipped and only the included bindings execute.
        if ((dirtyFlags & 0xd9L) != 0) {


            // Runs for flag 0, 6 or 7. Each boolean is true only for its exact enum value (NoTasks
            // or TodayProgress), so a null model, a null LiveData or a null value makes both
            // false.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.largeProgressState
                        viewModelLargeProgressState1 = viewModel.getLargeProgressState();
                    }
                    // Moves slot 0's observer to the current LiveData, or removes it when the
                    // model returns none. Later value changes then arrive through onFieldChange
                    // case 0.
                    updateLiveDataRegistration(0, viewModelLargeProgressState1);


                    if (viewModelLargeProgressState1 != null) {
                        // read viewModel.largeProgressState.getValue()
                        viewModelLargeProgressState = viewModelLargeProgressState1.getValue();
                    }


                    // read viewModel.largeProgressState.getValue() == com.valtarel.me.me.TaskCompletionWidgetViewModel.LargeProgressState.NoTasks
                    viewModelLargeProgressStateProgressStateNoTasksViewGONE1 = (viewModelLargeProgressState) == (com.valtarel.me.me.TaskCompletionWidgetViewModel.LargeProgressState.NoTasks);
                    // read viewModel.largeProgressState.getValue() == com.valtarel.me.me.TaskCompletionWidgetViewModel.LargeProgressState.TodayProgress
                    viewModelLargeProgressStateProgressStateTodayProgressViewVISIBLEViewGONE1 = (viewModelLargeProgressState) == (com.valtarel.me.me.TaskCompletionWidgetViewModel.LargeProgressState.TodayProgress);
            }
            // These properties are not LiveData, so nothing observes them. They are re-read only
            // when the model object itself changes (flag 6) or on full invalidation (flag 7).
            // Example: a title of "Steps" gives "Steps Widget" and "Steps icon".
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.values
                        checklistFooterLayoutViewModelValues1 = viewModel.getValues();
                        // read viewModel.imageResId
                        checklistFooterLayoutViewModelImageResId = viewModel.getImageResId();
                        // read viewModel.shouldShowXForNoProgress
                        checklistFooterLayoutViewModelShouldShowXForNoProgress = viewModel.getShouldShowXForNoProgress();
                        // read viewModel.title
                        checklistFooterLayoutViewModelTitle = viewModel.getTitle();
                        // read viewModel.shouldShowInfoButton
                        checklistFooterLayoutViewModelShouldShowInfoButton = viewModel.getShouldShowInfoButton();
                    }


                    // read viewModel.values.getData()
                    checklistFooterLayoutViewModelValuesData = (checklistFooterLayoutViewModelValues1) != (null) ? (checklistFooterLayoutViewModelValues1).getData() : null;
                    // read viewModel.title + " Widget"
                    checklistFooterLayoutViewModelTitleJavaLangStringWidget = (checklistFooterLayoutViewModelTitle) + (" Widget");
                    // read viewModel.title + " icon"
                    checklistFooterLayoutViewModelTitleJavaLangStringIcon = (checklistFooterLayoutViewModelTitle) + (" icon");
                    // read viewModel.values.data[0]
                    checklistFooterLayoutViewModelValuesDataZERO = (checklistFooterLayoutViewModelValuesData) != (null) ? androidx.databinding.ViewDataBinding.<com.valtarel.me.me.data.domain.ValuesDataObject>getFromList(checklistFooterLayoutViewModelValuesData, 0) : null;
                    // todayData is built from the first entry of the data list, or from null when
                    // the model, its values or the list is null. The 0 and true are passed
                    // unchanged to ChecklistWidgetEachDayViewModel.init.
                    checklistFooterLayoutViewModelTodayData = com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel.init(checklistFooterLayoutViewModelValuesDataZERO, 0, true);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldShowOtherViews
                        viewModelShouldShowOtherViews = viewModel.getShouldShowOtherViews();
                    }
                    // Slot 3 works like slot 0: a value change sets flag 3 and reruns only this
                    // read block and its matching apply block.
                    updateLiveDataRegistration(3, viewModelShouldShowOtherViews);


                    if (viewModelShouldShowOtherViews != null) {
                        // read viewModel.shouldShowOtherViews.getValue()
                        viewModelShouldShowOtherViews1 = viewModelShouldShowOtherViews.getValue();
                    }


                    // a missing value counts as false
                    viewModelShouldShowOtherViewsViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowOtherViews1);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldShowNoMedicationState
                        viewModelShowNoNedicationState = viewModel.getShouldShowNoMedicationState();
                    }
                    // Slot 4 is registered the same way, so a change to the no-medication LiveData
                    // sets flag 4.
                    updateLiveDataRegistration(4, viewModelShowNoNedicationState);


                    if (viewModelShowNoNedicationState != null) {
                        // read viewModel.shouldShowNoMedicationState.getValue()
                        viewModelShowNoNedicationState1 = viewModelShowNoNedicationState.getValue();
                    }


                    // a missing value counts as false
                    viewModelShowNoNedicationStateViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowNoNedicationState1);
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                // One boolean drives both views, so checklistContent and the footer are always
                // shown or hidden together.
                com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.checklistContent, viewModelShouldShowOtherViewsViewVISIBLEViewGONE);
                com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.checklistFooterLayout.getRoot(), viewModelShouldShowOtherViewsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                // The footer receives the no-tasks flag through its own setter, so it follows the
                // same state that toggles the no-tasks view.
                this.checklistFooterLayout.setNoTasksState(viewModelLargeProgressStateProgressStateNoTasksViewGONE1);
                com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.checklistNoTasksLayout.getRoot(), viewModelLargeProgressStateProgressStateNoTasksViewGONE1);
                // Because both booleans come from one enum value, the no-tasks and progress views
                // are never both passed true.
                com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.checklistProgressLayout.getRoot(), viewModelLargeProgressStateProgressStateTodayProgressViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

                // These setters only store values and mark the footer and progress bindings dirty.
                // The executeBindingsOn calls at the end apply them to views.
                this.checklistFooterLayout.setShowsXForNoProgress(checklistFooterLayoutViewModelShouldShowXForNoProgress);
                this.checklistFooterLayout.setValues(checklistFooterLayoutViewModelValues1);
                this.checklistProgressLayout.setTodayData(checklistFooterLayoutViewModelTodayData);
                this.checklistTick.setImageResource(checklistFooterLayoutViewModelImageResId);
                com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.cwInfo, checklistFooterLayoutViewModelShouldShowInfoButton);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, checklistFooterLayoutViewModelTitle);
            // The content descriptions reuse the title, so the tick, the widget container and the
            // title text each get their own label.
            if(getBuildSdkInt() >= 4) {
                this.checklistTick.setContentDescription(checklistFooterLayoutViewModelTitleJavaLangStringIcon);
                this.mboundView1.setContentDescription(checklistFooterLayoutViewModelTitleJavaLangStringWidget);
                this.mboundView3.setContentDescription(checklistFooterLayoutViewModelTitle);
            }
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                // This boolean is true only for a non-null true value, so an unset LiveData passes
                // false for noMedicationLayout.
                com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.noMedicationLayout, viewModelShowNoNedicationStateViewVISIBLEViewGONE);
        }
        // The included bindings execute on every pass, after this pass pushed new values into
        // them, so those values take effect in the same pass.
        executeBindingsOn(checklistProgressLayout);
        executeBindingsOn(checklistNoTasksLayout);
        executeBindingsOn(checklistFooterLayout);
    }
    /**
     * Holds -1 (every bit set) from field initialization until the constructor's invalidateAll
     * replaces it with 0x80. The bit meanings are listed below.
     */
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.largeProgressState
        flag 1 (0x2L): checklistFooterLayout
        flag 2 (0x4L): checklistProgressLayout
        flag 3 (0x8L): viewModel.shouldShowOtherViews
        flag 4 (0x10L): viewModel.shouldShowNoMedicationState
        flag 5 (0x20L): checklistNoTasksLayout
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
