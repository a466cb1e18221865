/*
 * Binds a footer of seven included per-day views, building a ChecklistWidgetEachDayViewModel for
 * each day from one WidgetValues list and two Boolean flags. Setters store a variable, set its bit
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, rebuilds
 * only the day models the set bits affect, hands them to the children, then runs each child's
 * pending bindings. Invalidation, pending state and the lifecycle owner are passed on to all seven
 * children, so the footer counts as dirty while any child is.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

/**
 * The three variables are stored in fields inherited from the base class (mNoTasksState, mValues,
 * mShowsXForNoProgress), not declared here.
 */
public class ChecklistCompletionWidgetAllDaysFooterBindingImpl extends ChecklistCompletionWidgetAllDaysFooterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: slot 0 is the root ConstraintLayout and slots 1 to 7 are seven
        // includes of the same each-day layout, so mapBindings fills entries 1–7 with child
        // bindings rather than views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"checklist_completion_each_day", "checklist_completion_each_day", "checklist_completion_each_day", "checklist_completion_each_day", "checklist_completion_each_day", "checklist_completion_each_day", "checklist_completion_each_day"},
            new int[] {1, 2, 3, 4, 5, 6, 7},
            new int[] {R.layout.checklist_completion_each_day, R.layout.checklist_completion_each_day, R.layout.checklist_completion_each_day, R.layout.checklist_completion_each_day, R.layout.checklist_completion_each_day, R.layout.checklist_completion_each_day, R.layout.checklist_completion_each_day});
        // No views are looked up by id; every slot comes from layout tags or the include table
        // above.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Maps the view tree once into the slot array and passes it to the private constructor.
     */
    public ChecklistCompletionWidgetAllDaysFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChecklistCompletionWidgetAllDaysFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of local observable fields, one per included day binding, matching
        // the seven cases in onFieldChange; each cast picks one include's slot, and the argument
        // order follows the base constructor's parameter list, not the day order.
        super(bindingComponent, root, 7
            , (com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) bindings[5]
            , (com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) bindings[1]
            , (com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) bindings[4]
            , (com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) bindings[2]
            , (com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) bindings[7]
            , (com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) bindings[6]
            , (com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) bindings[3]
            );
        // Registering each include as a contained binding ties the child to this parent, so it is
        // rebound inside this binding's executeBindings pass.
        setContainedBinding(this.cwFifthDayView);
        setContainedBinding(this.cwFirstDayView);
        setContainedBinding(this.cwFourthDayView);
        setContainedBinding(this.cwSecondDayView);
        setContainedBinding(this.cwSeventhDayView);
        setContainedBinding(this.cwSixthDayView);
        setContainedBinding(this.cwThirdDayView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the layout marker that mapBindings relied on, so the root is
        // not treated as a bound view if the tree is scanned again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with everything treated as changed, so the first executeBindings builds all seven
        // day models even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, dropping any individual bits; 0x400 alone is enough because
        // both masks in executeBindings include it.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Children are invalidated too, since their own flags decide what executeBindingsOn
        // rebinds in them.
        cwFirstDayView.invalidateAll();
        cwSecondDayView.invalidateAll();
        cwThirdDayView.invalidateAll();
        cwFourthDayView.invalidateAll();
        cwFifthDayView.invalidateAll();
        cwSixthDayView.invalidateAll();
        cwSeventhDayView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock, then each child in turn, so pending work
            // in any one day view keeps the whole footer pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cwFirstDayView.hasPendingBindings()) {
            return true;
        }
        if (cwSecondDayView.hasPendingBindings()) {
            return true;
        }
        if (cwThirdDayView.hasPendingBindings()) {
            return true;
        }
        if (cwFourthDayView.hasPendingBindings()) {
            return true;
        }
        if (cwFifthDayView.hasPendingBindings()) {
            return true;
        }
        if (cwSixthDayView.hasPendingBindings()) {
            return true;
        }
        if (cwSeventhDayView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These are binding-resource ids for noTasksState (9), values (19) and showsXForNoProgress
        // (15), the same ids the setters pass to notifyPropertyChanged; a value of the wrong type
        // fails the cast with ClassCastException.
        if (9 == variableId) {
            setNoTasksState((Boolean) variable);
        }
        else if (19 == variableId) {
            setValues((com.valtarel.me.me.data.domain.WidgetValues) variable);
        }
        else if (15 == variableId) {
            setShowsXForNoProgress((Boolean) variable);
        }
        else {
            // Returning false tells the caller this layout has no such variable, and no state is
            // changed.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoTasksState(@Nullable Boolean NoTasksState) {
        this.mNoTasksState = NoTasksState;
        synchronized(this) {
            // Bit 7 lies in mask 0x780 but not in 0x700, so a change here rebuilds only the
            // seventh day's model.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setValues(@Nullable com.valtarel.me.me.data.domain.WidgetValues Values) {
        this.mValues = Values;
        synchronized(this) {
            // Bit 8 lies in both masks, so a new WidgetValues rebuilds all seven day models.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setShowsXForNoProgress(@Nullable Boolean ShowsXForNoProgress) {
        this.mShowsXForNoProgress = ShowsXForNoProgress;
        synchronized(this) {
            // Bit 9 also lies in both masks, because every day model is built with this flag.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner, so any LiveData in the day layouts is observed for the
        // same lifecycle as the footer.
        super.setLifecycleOwner(lifecycleOwner);
        cwFirstDayView.setLifecycleOwner(lifecycleOwner);
        cwSecondDayView.setLifecycleOwner(lifecycleOwner);
        cwThirdDayView.setLifecycleOwner(lifecycleOwner);
        cwFourthDayView.setLifecycleOwner(lifecycleOwner);
        cwFifthDayView.setLifecycleOwner(lifecycleOwner);
        cwSixthDayView.setLifecycleOwner(lifecycleOwner);
        cwSeventhDayView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the flag mapping below, not the day order: 0 is the seventh day,
        // 5 the first; an id outside 0–6 returns false.
        switch (localFieldId) {
            case 0 :
                return seventhDayViewChanged((com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) object, fieldId);
            case 1 :
                return thirdDayViewChanged((com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) object, fieldId);
            case 2 :
                return fourthDayViewChanged((com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) object, fieldId);
            case 3 :
                return secondDayViewChanged((com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) object, fieldId);
            case 4 :
                return fifthDayViewChanged((com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) object, fieldId);
            case 5 :
                return firstDayViewChanged((com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) object, fieldId);
            case 6 :
                return sixthDayViewChanged((com.valtarel.me.databinding.ChecklistCompletionEachDayBinding) object, fieldId);
        }
        return false;
    }
    private boolean seventhDayViewChanged(com.valtarel.me.databinding.ChecklistCompletionEachDayBinding dayView, int fieldId) {
        // Only fieldId 0, a change of the whole child binding, marks it dirty, and returning true
        // makes the framework schedule a rebind; its bit 0x1 is outside both masks in
        // executeBindings, so that pass rebuilds no day models.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean thirdDayViewChanged(com.valtarel.me.databinding.ChecklistCompletionEachDayBinding dayView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean fourthDayViewChanged(com.valtarel.me.databinding.ChecklistCompletionEachDayBinding dayView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean secondDayViewChanged(com.valtarel.me.databinding.ChecklistCompletionEachDayBinding dayView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean fifthDayViewChanged(com.valtarel.me.databinding.ChecklistCompletionEachDayBinding dayView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean firstDayViewChanged(com.valtarel.me.databinding.ChecklistCompletionEachDayBinding dayView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean sixthDayViewChanged(com.valtarel.me.databinding.ChecklistCompletionEachDayBinding dayView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter running during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once so the whole pass works from one snapshot.
        java.lang.Boolean noTasksState = mNoTasksState;
        com.valtarel.me.me.data.domain.WidgetValues values = mValues;
        java.lang.Boolean showsXForNoProgress = mShowsXForNoProgress;
        com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel firstDayModel = null;
        com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel secondDayModel = null;
        com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel thirdDayModel = null;
        com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel fourthDayModel = null;
        com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel fifthDayModel = null;
        com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel sixthDayModel = null;
        com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel seventhDayModel = null;

        // 0x780 covers the noTasksState, values, showsXForNoProgress and invalidate-all bits; a
        // pass triggered only by a child's bits (0x1–0x40) skips model building.
        if ((dirtyFlags & 0x780L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset flag behaves as false.
            boolean noTasksStateUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(noTasksState);
            boolean showsXForNoProgressUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(showsXForNoProgress);
            java.util.List<com.valtarel.me.me.data.domain.ValuesDataObject> valuesData = null;
            if (values != null) {
                // read values.data
                valuesData = values.getData();
            }
            // 0x700 leaves out the noTasksState bit: after only setNoTasksState the flags are
            // 0x80, 0x80 & 0x700 is 0 so this block is skipped, while 0x80 & 0x780 is 0x80 so the
            // seventh model is still rebuilt.
            if ((dirtyFlags & 0x700L) != 0) {
                com.valtarel.me.me.data.domain.ValuesDataObject valuesDataAt1 = null;
                com.valtarel.me.me.data.domain.ValuesDataObject valuesDataAt2 = null;
                com.valtarel.me.me.data.domain.ValuesDataObject valuesDataAt3 = null;
                com.valtarel.me.me.data.domain.ValuesDataObject valuesDataAt4 = null;
                com.valtarel.me.me.data.domain.ValuesDataObject valuesDataAt5 = null;
                com.valtarel.me.me.data.domain.ValuesDataObject valuesDataAt6 = null;
                // getFromList yields null for an index past the end, so a list of four entries
                // gives data for indices 0–3 and null data for the third, second and first days; a
                // null values or null data list leaves every entry null.
                if (valuesData != null) {
                    valuesDataAt2 = androidx.databinding.ViewDataBinding.getFromList(valuesData, 2);
                    valuesDataAt4 = androidx.databinding.ViewDataBinding.getFromList(valuesData, 4);
                    valuesDataAt6 = androidx.databinding.ViewDataBinding.getFromList(valuesData, 6);
                    valuesDataAt1 = androidx.databinding.ViewDataBinding.getFromList(valuesData, 1);
                    valuesDataAt3 = androidx.databinding.ViewDataBinding.getFromList(valuesData, 3);
                    valuesDataAt5 = androidx.databinding.ViewDataBinding.getFromList(valuesData, 5);
                }
                // the list runs backwards: index 6 is the first day, index 0 the seventh
                fifthDayModel = com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel.init(valuesDataAt2, 2, showsXForNoProgressUnboxed);
                // Every init call receives the same index its data was read from, so position and
                // data always agree.
                thirdDayModel = com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel.init(valuesDataAt4, 4, showsXForNoProgressUnboxed);
                firstDayModel = com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel.init(valuesDataAt6, 6, showsXForNoProgressUnboxed);
                sixthDayModel = com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel.init(valuesDataAt1, 1, showsXForNoProgressUnboxed);
                fourthDayModel = com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel.init(valuesDataAt3, 3, showsXForNoProgressUnboxed);
                secondDayModel = com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel.init(valuesDataAt5, 5, showsXForNoProgressUnboxed);
            }
            // only the seventh day also depends on noTasksState
            seventhDayModel = com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel.init(valuesData != null ? androidx.databinding.ViewDataBinding.getFromList(valuesData, 0) : null, 0, showsXForNoProgressUnboxed, noTasksStateUnboxed);
        }

        // When only noTasksState changed, the six models above are still null, so this guard keeps
        // their views from being given a null model.
        if ((dirtyFlags & 0x700L) != 0) {

                this.cwFifthDayView.setViewModel(fifthDayModel);
                this.cwFirstDayView.setViewModel(firstDayModel);
                this.cwFourthDayView.setViewModel(fourthDayModel);
                this.cwSecondDayView.setViewModel(secondDayModel);
                this.cwSixthDayView.setViewModel(sixthDayModel);
                this.cwThirdDayView.setViewModel(thirdDayModel);
        }
        // The seventh child is updated under the wider mask because its model depends on
        // noTasksState as well.
        if ((dirtyFlags & 0x780L) != 0) {
                this.cwSeventhDayView.setViewModel(seventhDayModel);
        }
        // Children run after their models are set, so the new models reach the day views in this
        // same pass rather than waiting for each child's own scheduled rebind.
        executeBindingsOn(cwFirstDayView);
        executeBindingsOn(cwSecondDayView);
        executeBindingsOn(cwThirdDayView);
        executeBindingsOn(cwFourthDayView);
        executeBindingsOn(cwFifthDayView);
        executeBindingsOn(cwSixthDayView);
        executeBindingsOn(cwSeventhDayView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cwSeventhDayView
        flag 1 (0x2L): cwThirdDayView
        flag 2 (0x4L): cwFourthDayView
        flag 3 (0x8L): cwSecondDayView
        flag 4 (0x10L): cwFifthDayView
        flag 5 (0x20L): cwFirstDayView
        flag 6 (0x40L): cwSixthDayView
        flag 7 (0x80L): noTasksState
        flag 8 (0x100L): values
        flag 9 (0x200L): showsXForNoProgress
        flag 10 (0x400L): invalidate all
    flag mapping end*/
}
