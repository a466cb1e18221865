/*
 * Keeps the notification settings screen in step with a NotificationSettingsViewModel. Three
 * LiveData values from the view model set the checked state of two switches and whether the weekly
 * day-picker row is shown. Checking either switch calls back into the view model. Each change is
 * recorded as a bit in mDirtyFlags, and setViewModel, onFieldChange and invalidateAll all set bits
 * and ask for a rebind. executeBindings later takes and clears the bits under the lock and updates
 * only the views whose bits are set. Listeners are attached only when the full-rebind bit is set,
 * which the constructor sets by calling invalidateAll.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import com.valtarel.me.R;
import com.valtarel.me.generated.callback.OnCheckedChangeListener;
import com.valtarel.me.settings.NotificationSettingsViewModel;
import com.valtarel.me.util.WellframeUiExtensionsKt;

public class FragmentNotificationSettingsBindingImpl extends FragmentNotificationSettingsBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout ID to its slot in the array that mapBindings fills. Slots 0 to 3 are
        // not listed: they hold the root and the three views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reminderTitle, 4);
        sViewsWithIds.put(R.id.reminderSubTitle, 5);
        sViewsWithIds.put(R.id.radiogroup_checklist_reminder, 6);
        sViewsWithIds.put(R.id.radiobutton_daily, 7);
        sViewsWithIds.put(R.id.radiobutton_weekly, 8);
        sViewsWithIds.put(R.id.radiobutton_off, 9);
        sViewsWithIds.put(R.id.border, 10);
        sViewsWithIds.put(R.id.stepGoalLayout, 11);
        sViewsWithIds.put(R.id.stepGoalTitle, 12);
        sViewsWithIds.put(R.id.stepGoalSubTitle, 13);
        sViewsWithIds.put(R.id.healthDateReminderLayout, 14);
        sViewsWithIds.put(R.id.healthDateReminderTitle, 15);
        sViewsWithIds.put(R.id.healthDateReminderSubTitle, 16);
        sViewsWithIds.put(R.id.checklistWeeklyDropdown, 17);
        sViewsWithIds.put(R.id.checklistWeeklyDropdownLabel, 18);
        sViewsWithIds.put(R.id.barrier, 19);
    }
    // listeners
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback4;
    /**
     * Each callback wraps this binding together with a source id, and fires
     * _internalCallbackOnCheckedChanged with that id.
     */
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback3;
    // bits 0-2: LiveData fields, bit 3: viewModel, bit 4: full rebind
    private long mDirtyFlags = -1L;

    public FragmentNotificationSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the length of the bindings array, one entry for each slot from 0 to 19 in the
        // table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData slots, which match local field ids 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (Barrier) bindings[19]
            , (View) bindings[10]
            , (Spinner) bindings[17]
            , (TextView) bindings[18]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[14]
            , (TextView) bindings[16]
            , (SwitchCompat) bindings[2]
            , (TextView) bindings[15]
            , (ConstraintLayout) bindings[0]
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[9]
            , (RadioButton) bindings[8]
            , (RadioGroup) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (SwitchCompat) bindings[1]
            );
        this.checklistWeeklyRelativeLayout.setTag(null);
        this.healthDateReminderSwitch.setTag(null);
        this.notificationSettingsFragment.setTag(null);
        this.stepSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnCheckedChangeListener(this, 2);
        mCallback3 = new OnCheckedChangeListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings attaches the listeners and reads
        // all three values.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending while any dirty bit is set, including the bit for a new view model
        // or a LiveData change that has not been applied yet.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because bit 4 (0x10) on its own is enough: every
                // mask tested in executeBindings includes 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the view model's variable id, the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id returns false, meaning the variable is not handled
        // here.
        if (20 == variableId) {
            setViewModel((NotificationSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NotificationSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 (0x8) is part of every value mask (0x19, 0x1a, 0x1c), so a new view model
            // makes all three LiveData values be fetched again. Listeners are not reattached,
            // because they read mViewModel each time they fire.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passes to updateLiveDataRegistration: 0 is
        // the step goal, 1 the health date reminder, 2 the checklist cadence. Returning true
        // reports that a dirty bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStepGoalAchievedPreference((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelHealthDateReminderPreference((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelChecklistReminderCadence((LiveData<NotificationSettingsViewModel.ChecklistCadence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStepGoalAchievedPreference(LiveData<Boolean> ViewModelStepGoalAchievedPreference, int fieldId) {
        // Only fieldId 0, a change in the LiveData value itself, sets a bit. Any other id leaves
        // the flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHealthDateReminderPreference(LiveData<Boolean> ViewModelHealthDateReminderPreference, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChecklistReminderCadence(LiveData<NotificationSettingsViewModel.ChecklistCadence> ViewModelChecklistReminderCadence, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock. A change that arrives while
        // the views are being updated then sets a new bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelStepGoalAchievedPreferenceValue = false;
        boolean viewModelHealthDateReminderPreferenceValue = false;
        boolean viewModelChecklistReminderCadenceShouldShowDayPicker = false;
        LiveData<Boolean> viewModelStepGoalAchievedPreference = null;
        LiveData<NotificationSettingsViewModel.ChecklistCadence> viewModelChecklistReminderCadence = null;
        LiveData<Boolean> viewModelHealthDateReminderPreference = null;
        NotificationSettingsViewModel.ChecklistCadence viewModelChecklistReminderCadenceGetValue = null;
        NotificationSettingsViewModel viewModel = mViewModel;

        // 0x1f covers all five bits. If none is set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is bit 0 (step LiveData changed), bit 3 (new view model) and bit 4 (full
            // rebind).
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        viewModelStepGoalAchievedPreference = viewModel.getStepGoalAchievedPreference();
                    }

                    // Slot 0 is registered again with whatever LiveData is current, null included.
                    // LiveData from a replaced view model then stops setting bit 0.
                    updateLiveDataRegistration(0, viewModelStepGoalAchievedPreference);

                    // safeUnbox turns a missing LiveData or a null value into false, so in those
                    // cases the switch shows unchecked.
                    viewModelStepGoalAchievedPreferenceValue = ViewDataBinding.safeUnbox(
                            viewModelStepGoalAchievedPreference != null ? viewModelStepGoalAchievedPreference.getValue() : null);
            }
            // 0x1a is bit 1 (health-date LiveData), bit 3 and bit 4.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        viewModelHealthDateReminderPreference = viewModel.getHealthDateReminderPreference();
                    }

                    updateLiveDataRegistration(1, viewModelHealthDateReminderPreference);

                    viewModelHealthDateReminderPreferenceValue = ViewDataBinding.safeUnbox(
                            viewModelHealthDateReminderPreference != null ? viewModelHealthDateReminderPreference.getValue() : null);
            }
            // 0x1c is bit 2 (cadence LiveData), bit 3 and bit 4.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        viewModelChecklistReminderCadence = viewModel.getChecklistReminderCadence();
                    }

                    updateLiveDataRegistration(2, viewModelChecklistReminderCadence);

                    if (viewModelChecklistReminderCadence != null) {
                        viewModelChecklistReminderCadenceGetValue = viewModelChecklistReminderCadence.getValue();
                    }

                    // If the cadence LiveData is missing or its value is null, the flag stays
                    // false and the weekly row is hidden.
                    if (viewModelChecklistReminderCadenceGetValue != null) {
                        viewModelChecklistReminderCadenceShouldShowDayPicker = viewModelChecklistReminderCadenceGetValue.shouldShowDayPicker();
                    }
            }
        }
        // Every view update uses the same mask as the read that produced its value, so a view is
        // only written after its value was computed in this pass.
        if ((dirtyFlags & 0x1cL) != 0) {
            WellframeUiExtensionsKt.setVisibleOrGone(this.checklistWeeklyRelativeLayout, viewModelChecklistReminderCadenceShouldShowDayPicker);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.healthDateReminderSwitch, viewModelHealthDateReminderPreferenceValue);
        }
        // Listeners are attached only on a full rebind. A change of view model alone does not need
        // them again, because the callbacks look up mViewModel when they fire.
        if ((dirtyFlags & 0x10L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.healthDateReminderSwitch, mCallback4, null);
            CompoundButtonBindingAdapter.setListeners(this.stepSwitch, mCallback3, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.stepSwitch, viewModelStepGoalAchievedPreferenceValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // sourceId is the id given to OnCheckedChangeListener in the constructor. callbackArg_1 is
        // the switch's new checked state.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                NotificationSettingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the toggle is not reported, although the switch itself
                // still shows the new state.
                if (viewModelJavaLangObjectNull) {
                    viewModel.stepGoalAchievedToggled(callbackArg_1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                NotificationSettingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.healthDateReminderToggled(callbackArg_1);
                }
                break;
            }
        }
    }
}
