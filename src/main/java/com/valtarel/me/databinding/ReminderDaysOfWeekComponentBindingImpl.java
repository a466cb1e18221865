/*
 * Binds a days-of-week reminder panel to a DaysOfWeekComponentViewModel in both directions. Seven
 * chips, view3 to view9 for Sunday through Saturday, each show and write back one
 * MutableLiveData<Boolean> from the view model's getDaySelectedStates() map. A card stroke width,
 * the visibility of a summary view and a selected-days text also come from the view model. Changes
 * are kept as bits in mDirtyFlags: LiveData observers set one bit per value through onFieldChange,
 * setItemViewModel sets 0x100 and invalidateAll sets 0x200, and each of these paths requests a
 * rebind. executeBindings then takes and clears the bits and refreshes only the views whose masks
 * they hit, while chip toggles flow back through the seven InverseBindingListener fields and chip
 * clicks reach _internalCallbackOnClick.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.generated.callback.OnClickListener;
import com.valtarel.me.util.WellframeUiExtensionsKt;

/**
 * Extends the abstract ReminderDaysOfWeekComponentBinding, whose constructor receives the bound
 * views. It implements OnClickListener.Listener so that each OnClickListener built with an id in
 * the constructor forwards its click to _internalCallbackOnClick with that id. The mutable binding
 * state is the view model reference and mDirtyFlags, and every read or write of the flags happens
 * under this object's monitor.
 */
public class ReminderDaysOfWeekComponentBindingImpl extends ReminderDaysOfWeekComponentBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings is given null for that table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression, keyed by view id with their slot in
        // the bindings array. mapBindings uses it to place topLayout, calendarIcon and
        // daysOfWeekTitle at indices 11, 12 and 13, which the private constructor then casts to
        // RelativeLayout, ImageView and TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 11);
        sViewsWithIds.put(R.id.calendarIcon, 12);
        sViewsWithIds.put(R.id.daysOfWeekTitle, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Kept here rather than passed to the superclass constructor and taken from bindings[10]; only
     * its visibility is bound, through setVisibleOrGone with the view model's errorTextIsVisible.
     */
    @NonNull
    private final android.widget.TextView selectedDaysSummary;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener sundayCheckedListener = new androidx.databinding.InverseBindingListener() {
        // Runs when view3's checked state changes, through the OnCheckedChangeListener that
        // CompoundButtonBindingAdapter.setListeners installs in executeBindings, and copies the
        // chip's state into the SUNDAY entry of the view model's map. Trace: the user checks
        // view3, viewIsChecked becomes true and the SUNDAY LiveData gets setValue(true). Its
        // observer reports local field 1, onSundaySelectedChanged sets 0x2, and the next
        // executeBindings calls setChecked(view3, true), which leaves the chip alone because it is
        // already checked.
        @Override
        public void onChange() {
            // Inverse of itemViewModel.getDaySelectedStates().get(DayOfWeek.SUNDAY).getValue()
            //         is itemViewModel.getDaySelectedStates().get(DayOfWeek.SUNDAY).setValue(boolean)
            // itemViewModel.getDaySelectedStates()
            java.util.Map<com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek, androidx.lifecycle.MutableLiveData<java.lang.Boolean>> itemViewModelDaySelectedStates = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.SUNDAY)
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelGetDaySelectedStatesGetSundayJavaLangObjectNull = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.SUNDAY).setValue(boolean)
            boolean itemViewModelGetDaySelectedStatesGetSundaySetValueViewIsChecked = false;
            // itemViewModel
            com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.SUNDAY) != null
            boolean itemViewModelGetDaySelectedStatesGetSundayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = false;
            // view3.isChecked()
            boolean viewIsChecked = false;



            // The chip is read before any null check, so its new state is captured whatever
            // happens below; without a view model, a map or a SUNDAY entry the chip keeps the
            // user's state and nothing is stored.
            viewIsChecked = view3.isChecked();
            // A null view model ends the write here; the field is read once into a local above, so
            // the checks and the write use the same reference even if setItemViewModel runs
            // meanwhile.
            if (itemViewModel != null) {
                // read itemViewModel.getDaySelectedStates()
                itemViewModelDaySelectedStates = itemViewModel.getDaySelectedStates();


                // The map is fetched again on every change rather than cached from the last bind,
                // so the write goes to whatever entry the map holds right now.
                if (itemViewModelDaySelectedStates != null) {
                    // read itemViewModel.getDaySelectedStates().get(DayOfWeek.SUNDAY)
                    itemViewModelGetDaySelectedStatesGetSundayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.SUNDAY);

                    // A map without a SUNDAY key gives null from get, and only this day's write is
                    // skipped.
                    itemViewModelGetDaySelectedStatesGetSundayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = (itemViewModelGetDaySelectedStatesGetSundayJavaLangObjectNull) != (null);
                    // MutableLiveData.setValue must be called on the main thread; the new value
                    // then comes back to this binding through onFieldChange with local field 1,
                    // which marks Sunday dirty with bit 0x2.
                    if (itemViewModelGetDaySelectedStatesGetSundayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull) {




                        // read itemViewModel.getDaySelectedStates().get(DayOfWeek.SUNDAY).setValue(viewIsChecked)
                        itemViewModelGetDaySelectedStatesGetSundaySetValueViewIsChecked = viewIsChecked;
                        // write the checked state back into the MutableLiveData
                        itemViewModelGetDaySelectedStatesGetSundayJavaLangObjectNull.setValue(((boolean) (itemViewModelGetDaySelectedStatesGetSundaySetValueViewIsChecked)));
                    }
                }
            }
        }
    };
    /**
     * Same path as sundayCheckedListener, but for view4 and the MONDAY entry; that LiveData is
     * registered as local field 7, so a write here comes back as dirty bit 0x80 and a setChecked
     * on view4.
     */
    private androidx.databinding.InverseBindingListener mondayCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of itemViewModel.getDaySelectedStates().get(DayOfWeek.MONDAY).getValue()
            //         is itemViewModel.getDaySelectedStates().get(DayOfWeek.MONDAY).setValue(boolean)
            // itemViewModel.getDaySelectedStates()
            java.util.Map<com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek, androidx.lifecycle.MutableLiveData<java.lang.Boolean>> itemViewModelDaySelectedStates = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.MONDAY)
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelGetDaySelectedStatesGetMondayJavaLangObjectNull = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.MONDAY).setValue(boolean)
            boolean itemViewModelGetDaySelectedStatesGetMondaySetValueViewIsChecked = false;
            // itemViewModel
            com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.MONDAY) != null
            boolean itemViewModelGetDaySelectedStatesGetMondayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = false;
            // view4.isChecked()
            boolean viewIsChecked = false;



            // view4's state after the change; it is stored only if the view model, its map and the
            // MONDAY entry are all non-null.
            viewIsChecked = view4.isChecked();
            if (itemViewModel != null) {
                // read itemViewModel.getDaySelectedStates()
                itemViewModelDaySelectedStates = itemViewModel.getDaySelectedStates();


                if (itemViewModelDaySelectedStates != null) {
                    // read itemViewModel.getDaySelectedStates().get(DayOfWeek.MONDAY)
                    itemViewModelGetDaySelectedStatesGetMondayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.MONDAY);

                    itemViewModelGetDaySelectedStatesGetMondayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = (itemViewModelGetDaySelectedStatesGetMondayJavaLangObjectNull) != (null);
                    // Only this branch writes; a null anywhere along the chain leaves the view
                    // model's MONDAY value unchanged and raises no error.
                    if (itemViewModelGetDaySelectedStatesGetMondayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull) {




                        // read itemViewModel.getDaySelectedStates().get(DayOfWeek.MONDAY).setValue(viewIsChecked)
                        itemViewModelGetDaySelectedStatesGetMondaySetValueViewIsChecked = viewIsChecked;
                        // write the checked state back into the MutableLiveData
                        itemViewModelGetDaySelectedStatesGetMondayJavaLangObjectNull.setValue(((boolean) (itemViewModelGetDaySelectedStatesGetMondaySetValueViewIsChecked)));
                    }
                }
            }
        }
    };
    /**
     * Mirror of the Sunday listener for view5 and TUESDAY; the matching observer uses local field
     * 5 and dirty bit 0x20.
     */
    private androidx.databinding.InverseBindingListener tuesdayCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of itemViewModel.getDaySelectedStates().get(DayOfWeek.TUESDAY).getValue()
            //         is itemViewModel.getDaySelectedStates().get(DayOfWeek.TUESDAY).setValue(boolean)
            // itemViewModel.getDaySelectedStates()
            java.util.Map<com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek, androidx.lifecycle.MutableLiveData<java.lang.Boolean>> itemViewModelDaySelectedStates = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.TUESDAY)
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelGetDaySelectedStatesGetTuesdayJavaLangObjectNull = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.TUESDAY).setValue(boolean)
            boolean itemViewModelGetDaySelectedStatesGetTuesdaySetValueViewIsChecked = false;
            // itemViewModel
            com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.TUESDAY) != null
            boolean itemViewModelGetDaySelectedStatesGetTuesdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = false;
            // view5.isChecked()
            boolean viewIsChecked = false;



            // Read first so the value written is the chip's state after the change, not the value
            // last bound into it.
            viewIsChecked = view5.isChecked();
            if (itemViewModel != null) {
                // read itemViewModel.getDaySelectedStates()
                itemViewModelDaySelectedStates = itemViewModel.getDaySelectedStates();


                if (itemViewModelDaySelectedStates != null) {
                    // read itemViewModel.getDaySelectedStates().get(DayOfWeek.TUESDAY)
                    itemViewModelGetDaySelectedStatesGetTuesdayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.TUESDAY);

                    // A missing TUESDAY key gives null here, which turns the write off for this
                    // day while the other six listeners keep working.
                    itemViewModelGetDaySelectedStatesGetTuesdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = (itemViewModelGetDaySelectedStatesGetTuesdayJavaLangObjectNull) != (null);
                    if (itemViewModelGetDaySelectedStatesGetTuesdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull) {




                        // read itemViewModel.getDaySelectedStates().get(DayOfWeek.TUESDAY).setValue(viewIsChecked)
                        itemViewModelGetDaySelectedStatesGetTuesdaySetValueViewIsChecked = viewIsChecked;
                        // write the checked state back into the MutableLiveData
                        itemViewModelGetDaySelectedStatesGetTuesdayJavaLangObjectNull.setValue(((boolean) (itemViewModelGetDaySelectedStatesGetTuesdaySetValueViewIsChecked)));
                    }
                }
            }
        }
    };
    /**
     * Handles view6 and the WEDNESDAY entry, observed as local field 2 with dirty bit 0x4; local
     * field ids do not follow weekday order, so a day's bit cannot be derived from its chip's
     * position.
     */
    private androidx.databinding.InverseBindingListener wednesdayCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of itemViewModel.getDaySelectedStates().get(DayOfWeek.WEDNESDAY).getValue()
            //         is itemViewModel.getDaySelectedStates().get(DayOfWeek.WEDNESDAY).setValue(boolean)
            // itemViewModel.getDaySelectedStates()
            java.util.Map<com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek, androidx.lifecycle.MutableLiveData<java.lang.Boolean>> itemViewModelDaySelectedStates = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.WEDNESDAY)
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelGetDaySelectedStatesGetWednesdayJavaLangObjectNull = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.WEDNESDAY).setValue(boolean)
            boolean itemViewModelGetDaySelectedStatesGetWednesdaySetValueViewIsChecked = false;
            // itemViewModel
            com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.WEDNESDAY) != null
            boolean itemViewModelGetDaySelectedStatesGetWednesdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = false;
            // view6.isChecked()
            boolean viewIsChecked = false;



            // The state comes from the view itself, so any setChecked on view6 also passes through
            // this write, including the one in executeBindings when the bound value differs from
            // the chip's state.
            viewIsChecked = view6.isChecked();
            if (itemViewModel != null) {
                // read itemViewModel.getDaySelectedStates()
                itemViewModelDaySelectedStates = itemViewModel.getDaySelectedStates();


                if (itemViewModelDaySelectedStates != null) {
                    // read itemViewModel.getDaySelectedStates().get(DayOfWeek.WEDNESDAY)
                    itemViewModelGetDaySelectedStatesGetWednesdayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.WEDNESDAY);

                    itemViewModelGetDaySelectedStatesGetWednesdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = (itemViewModelGetDaySelectedStatesGetWednesdayJavaLangObjectNull) != (null);
                    if (itemViewModelGetDaySelectedStatesGetWednesdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull) {




                        // read itemViewModel.getDaySelectedStates().get(DayOfWeek.WEDNESDAY).setValue(viewIsChecked)
                        itemViewModelGetDaySelectedStatesGetWednesdaySetValueViewIsChecked = viewIsChecked;
                        // write the checked state back into the MutableLiveData
                        itemViewModelGetDaySelectedStatesGetWednesdayJavaLangObjectNull.setValue(((boolean) (itemViewModelGetDaySelectedStatesGetWednesdaySetValueViewIsChecked)));
                    }
                }
            }
        }
    };
    /**
     * Handles view7 and the THURSDAY entry, observed as local field 3 with dirty bit 0x8.
     */
    private androidx.databinding.InverseBindingListener thursdayCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of itemViewModel.getDaySelectedStates().get(DayOfWeek.THURSDAY).getValue()
            //         is itemViewModel.getDaySelectedStates().get(DayOfWeek.THURSDAY).setValue(boolean)
            // itemViewModel.getDaySelectedStates()
            java.util.Map<com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek, androidx.lifecycle.MutableLiveData<java.lang.Boolean>> itemViewModelDaySelectedStates = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.THURSDAY)
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelGetDaySelectedStatesGetThursdayJavaLangObjectNull = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.THURSDAY).setValue(boolean)
            boolean itemViewModelGetDaySelectedStatesGetThursdaySetValueViewIsChecked = false;
            // itemViewModel
            com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.THURSDAY) != null
            boolean itemViewModelGetDaySelectedStatesGetThursdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = false;
            // view7.isChecked()
            boolean viewIsChecked = false;



            // view7's checked state, stored below only when the whole chain down to the THURSDAY
            // LiveData is present.
            viewIsChecked = view7.isChecked();
            if (itemViewModel != null) {
                // read itemViewModel.getDaySelectedStates()
                itemViewModelDaySelectedStates = itemViewModel.getDaySelectedStates();


                if (itemViewModelDaySelectedStates != null) {
                    // read itemViewModel.getDaySelectedStates().get(DayOfWeek.THURSDAY)
                    itemViewModelGetDaySelectedStatesGetThursdayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.THURSDAY);

                    itemViewModelGetDaySelectedStatesGetThursdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = (itemViewModelGetDaySelectedStatesGetThursdayJavaLangObjectNull) != (null);
                    if (itemViewModelGetDaySelectedStatesGetThursdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull) {




                        // read itemViewModel.getDaySelectedStates().get(DayOfWeek.THURSDAY).setValue(viewIsChecked)
                        itemViewModelGetDaySelectedStatesGetThursdaySetValueViewIsChecked = viewIsChecked;
                        // write the checked state back into the MutableLiveData
                        itemViewModelGetDaySelectedStatesGetThursdayJavaLangObjectNull.setValue(((boolean) (itemViewModelGetDaySelectedStatesGetThursdaySetValueViewIsChecked)));
                    }
                }
            }
        }
    };
    /**
     * Handles view8 and the FRIDAY entry, observed as local field 4 with dirty bit 0x10.
     */
    private androidx.databinding.InverseBindingListener fridayCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of itemViewModel.getDaySelectedStates().get(DayOfWeek.FRIDAY).getValue()
            //         is itemViewModel.getDaySelectedStates().get(DayOfWeek.FRIDAY).setValue(boolean)
            // itemViewModel.getDaySelectedStates()
            java.util.Map<com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek, androidx.lifecycle.MutableLiveData<java.lang.Boolean>> itemViewModelDaySelectedStates = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.FRIDAY)
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelGetDaySelectedStatesGetFridayJavaLangObjectNull = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.FRIDAY).setValue(boolean)
            boolean itemViewModelGetDaySelectedStatesGetFridaySetValueViewIsChecked = false;
            // itemViewModel
            com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.FRIDAY) != null
            boolean itemViewModelGetDaySelectedStatesGetFridayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = false;
            // view8.isChecked()
            boolean viewIsChecked = false;



            // view8's checked state after the toggle that fired this listener.
            viewIsChecked = view8.isChecked();
            if (itemViewModel != null) {
                // read itemViewModel.getDaySelectedStates()
                itemViewModelDaySelectedStates = itemViewModel.getDaySelectedStates();


                if (itemViewModelDaySelectedStates != null) {
                    // read itemViewModel.getDaySelectedStates().get(DayOfWeek.FRIDAY)
                    itemViewModelGetDaySelectedStatesGetFridayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.FRIDAY);

                    itemViewModelGetDaySelectedStatesGetFridayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = (itemViewModelGetDaySelectedStatesGetFridayJavaLangObjectNull) != (null);
                    if (itemViewModelGetDaySelectedStatesGetFridayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull) {




                        // read itemViewModel.getDaySelectedStates().get(DayOfWeek.FRIDAY).setValue(viewIsChecked)
                        itemViewModelGetDaySelectedStatesGetFridaySetValueViewIsChecked = viewIsChecked;
                        // write the checked state back into the MutableLiveData
                        itemViewModelGetDaySelectedStatesGetFridayJavaLangObjectNull.setValue(((boolean) (itemViewModelGetDaySelectedStatesGetFridaySetValueViewIsChecked)));
                    }
                }
            }
        }
    };
    /**
     * Handles view9 and the SATURDAY entry, observed as local field 0 with dirty bit 0x1, which is
     * why Saturday's block comes first in executeBindings.
     */
    private androidx.databinding.InverseBindingListener saturdayCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of itemViewModel.getDaySelectedStates().get(DayOfWeek.SATURDAY).getValue()
            //         is itemViewModel.getDaySelectedStates().get(DayOfWeek.SATURDAY).setValue(boolean)
            // itemViewModel.getDaySelectedStates()
            java.util.Map<com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek, androidx.lifecycle.MutableLiveData<java.lang.Boolean>> itemViewModelDaySelectedStates = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.SATURDAY)
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelGetDaySelectedStatesGetSaturdayJavaLangObjectNull = null;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.SATURDAY).setValue(boolean)
            boolean itemViewModelGetDaySelectedStatesGetSaturdaySetValueViewIsChecked = false;
            // itemViewModel
            com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
            // itemViewModel.getDaySelectedStates().get(DayOfWeek.SATURDAY) != null
            boolean itemViewModelGetDaySelectedStatesGetSaturdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = false;
            // view9.isChecked()
            boolean viewIsChecked = false;



            // view9's checked state; like every other day listener, a null view model, map or
            // entry drops it.
            viewIsChecked = view9.isChecked();
            if (itemViewModel != null) {
                // read itemViewModel.getDaySelectedStates()
                itemViewModelDaySelectedStates = itemViewModel.getDaySelectedStates();


                if (itemViewModelDaySelectedStates != null) {
                    // read itemViewModel.getDaySelectedStates().get(DayOfWeek.SATURDAY)
                    itemViewModelGetDaySelectedStatesGetSaturdayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.SATURDAY);

                    itemViewModelGetDaySelectedStatesGetSaturdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull = (itemViewModelGetDaySelectedStatesGetSaturdayJavaLangObjectNull) != (null);
                    // Saturday's LiveData receives the chip's state, and onSaturdaySelectedChanged
                    // then marks bit 0x1.
                    if (itemViewModelGetDaySelectedStatesGetSaturdayJavaLangObjectNullItemViewModelGetDaySelectedStatesGetValJavaLangBooleanFalseJavaLangObjectNull) {




                        // read itemViewModel.getDaySelectedStates().get(DayOfWeek.SATURDAY).setValue(viewIsChecked)
                        itemViewModelGetDaySelectedStatesGetSaturdaySetValueViewIsChecked = viewIsChecked;
                        // write the checked state back into the MutableLiveData
                        itemViewModelGetDaySelectedStatesGetSaturdayJavaLangObjectNull.setValue(((boolean) (itemViewModelGetDaySelectedStatesGetSaturdaySetValueViewIsChecked)));
                    }
                }
            }
        }
    };
    // dirty flag bits: one per observed LiveData (0x1..0x80), 0x100 for itemViewModel, 0x200 for invalidateAll
    private long mDirtyFlags = -1L;
    // Listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * One click listener per chip, each built with the id that _internalCallbackOnClick switches
     * on; executeBindings gives ids 1 to 7 to view3 through view9, so 1 is the Sunday chip and 7
     * the Saturday chip.
     */
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;

    /**
     * Public entry point for an inflated root: mapBindings walks the view tree into a 14-slot
     * array, using the views' binding tags and sViewsWithIds to place each view at its index.
     */
    public ReminderDaysOfWeekComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped array; slots 1 to 9 and 11 to 13 go to the superclass, and slots 0 and
     * 10 are kept here as rootLayout and selectedDaysSummary.
     */
    private ReminderDaysOfWeekComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable local fields, matching ids 0 to 7 handled in
        // onFieldChange and passed to updateLiveDataRegistration.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.google.android.material.chip.Chip) bindings[3]
            , (com.google.android.material.chip.Chip) bindings[4]
            , (com.google.android.material.chip.Chip) bindings[5]
            , (com.google.android.material.chip.Chip) bindings[6]
            , (com.google.android.material.chip.Chip) bindings[7]
            , (com.google.android.material.chip.Chip) bindings[8]
            , (com.google.android.material.chip.Chip) bindings[9]
            );
        // The tags mapBindings used to find these views are cleared on every bound view so they no
        // longer hold binding markers.
        this.daysOfWeekCard.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectedDaysSummary = (android.widget.TextView) bindings[10];
        this.selectedDaysSummary.setTag(null);
        this.selectedDays.setTag(null);
        this.view3.setTag(null);
        this.view4.setTag(null);
        this.view5.setTag(null);
        this.view6.setTag(null);
        this.view7.setTag(null);
        this.view8.setTag(null);
        this.view9.setTag(null);
        // Attaches this binding to the root view's tag.
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 7);
        mCallback5 = new OnClickListener(this, 5);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback6 = new OnClickListener(this, 6);
        mCallback4 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the initial -1 in mDirtyFlags with exactly 0x200 and requests the first bind,
        // which covers every view because every mask in executeBindings includes 0x200.
        invalidateAll();
    }

    /**
     * Forces a full rebind: since every mask in executeBindings contains 0x200, this one bit
     * refreshes all views, re-reads strokeWidth and errorTextIsVisible, re-registers all eight
     * LiveData observers and re-attaches every click and checked listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because 0x200 already triggers the work of
                // every other bit, so any pending single-day bits are absorbed.
                mDirtyFlags = 0x200L;
        }
        // Runs after the flag is stored, so the bind it leads to sees 0x200.
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings; it is true after field initialization
     * because mDirtyFlags starts at -1, and after a bind it is false until a LiveData change,
     * setItemViewModel or invalidateAll sets a bit again.
     */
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
     * Generic setter for callers that only know a variable id: id 8 goes to setItemViewModel
     * through an unchecked cast, so a value of another type for id 8 fails with
     * ClassCastException, and any other id returns false to tell the caller this layout has no
     * such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the view model and marks bit 0x100, which every mask but the listener block's 0x200
     * includes, so all bound values and all eight LiveData registrations are refreshed from the
     * new model on the next bind. A null view model is accepted: the next bind unregisters the
     * LiveData observers, unchecks the chips, sets stroke width 0, passes false to
     * setVisibleOrGone and sets a null text.
     */
    @Override
    public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel ItemViewModel) {
        // The field is written before the flag; executeBindings, the inverse listeners and the
        // click callback always read it into a local first.
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that variable 8 changed.
        notifyPropertyChanged(8);
        // Schedules executeBindings, which will see bit 0x100 together with any bits already
        // pending.
        super.requestRebind();
    }

    /**
     * Called by the LiveData observers with the local field id they were registered under. Ids map
     * to days out of weekday order: 0 Saturday, 1 Sunday, 2 Wednesday, 3 Thursday, 4 Friday, 5
     * Tuesday, 6 the selected-days text, 7 Monday. Returning true makes the binding request a
     * rebind; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSaturdaySelectedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onSundaySelectedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onWednesdaySelectedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onThursdaySelectedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onFridaySelectedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onTuesdaySelectedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onSelectedTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onMondaySelectedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 selects the Saturday block and view9's setChecked in executeBindings.
     */
    private boolean onSaturdaySelectedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemViewModelDaySelectedStatesGetDayOfWeekSATURDAY, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other field id is ignored and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects the Sunday block and view3's setChecked.
     */
    private boolean onSundaySelectedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemViewModelDaySelectedStatesGetDayOfWeekSUNDAY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 selects the Wednesday block and view6's setChecked.
     */
    private boolean onWednesdaySelectedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemViewModelDaySelectedStatesGetDayOfWeekWEDNESDAY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 selects the Thursday block and view7's setChecked.
     */
    private boolean onThursdaySelectedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemViewModelDaySelectedStatesGetDayOfWeekTHURSDAY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 selects the Friday block and view8's setChecked.
     */
    private boolean onFridaySelectedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemViewModelDaySelectedStatesGetDayOfWeekFRIDAY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 selects the Tuesday block and view5's setChecked.
     */
    private boolean onTuesdaySelectedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemViewModelDaySelectedStatesGetDayOfWeekTUESDAY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is the only bit outside mask 0x3bf, so a text change re-reads just the
     * selected-days LiveData and sets the text of selectedDays without touching the chips or the
     * map.
     */
    private boolean onSelectedTextChanged(androidx.lifecycle.LiveData<java.lang.String> ItemViewModelGetSelectedTextStringGetContext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 selects the Monday block and view4's setChecked.
     */
    private boolean onMondaySelectedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemViewModelDaySelectedStatesGetDayOfWeekMONDAY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and zeroed in one locked step, so a bit set while views are being written
     * is kept for the next pass instead of being lost. Each value is computed only when its mask
     * hits the copied flags, and each view is written under the same mask, so a value whose block
     * was skipped is never written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when a source along the chain is null: false for the chips and the
        // visibility flag, 0 for stroke width and null for the text.
        int strokeWidth = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelDaySelectedStatesGetSaturdayJavaLangObjectNull = null;
        boolean itemViewModelDaySelectedStatesGetSaturdaySelectedGetVal = false;
        com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
        java.util.Map<com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek, androidx.lifecycle.MutableLiveData<java.lang.Boolean>> itemViewModelDaySelectedStates = null;
        java.lang.String selectedDaysTextSelectedText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelDaySelectedStatesGetSundayJavaLangObjectNull = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelDaySelectedStatesGetWednesdayJavaLangObjectNull = null;
        androidx.lifecycle.LiveData<java.lang.String> itemViewModelGetSelectedTextStringGetContext = null;
        boolean itemViewModelDaySelectedStatesGetWednesdaySelectedGetVal = false;
        boolean itemViewModelDaySelectedStatesGetSundaySelectedGetVal = false;
        boolean itemViewModelDaySelectedStatesGetThursdaySelectedGetVal = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelDaySelectedStatesGetFridayJavaLangObjectNull = null;
        boolean errorTextIsVisible = false;
        boolean itemViewModelDaySelectedStatesGetFridaySelectedGetVal = false;
        boolean itemViewModelDaySelectedStatesGetTuesdaySelectedGetVal = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelDaySelectedStatesGetTuesdayJavaLangObjectNull = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelDaySelectedStatesGetThursdayJavaLangObjectNull = null;
        boolean itemViewModelDaySelectedStatesGetMondaySelectedGetVal = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelDaySelectedStatesGetMondayJavaLangObjectNull = null;

        // 0x3ff is every bit, so this guard passes whenever any change is pending.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x3bf is every bit except 0x40; the map is needed by the seven day blocks but not by
            // the text block.
            if ((dirtyFlags & 0x3bfL) != 0) {
                    // getDaySelectedStates() is called once per pass and the result is shared by
                    // all seven day blocks below.
                    if (itemViewModel != null) {
                        // read itemViewModel.getDaySelectedStates()
                        itemViewModelDaySelectedStates = itemViewModel.getDaySelectedStates();
                    }


                    // Runs for Saturday's bit, a new view model or a full invalidate. Example:
                    // flags of 0x1 alone pass 0x3ff, 0x3bf and 0x301 but none of the other day
                    // masks, 0x300 or 0x340, so only view9 is updated and every other view keeps
                    // its state.
                    if ((dirtyFlags & 0x301L) != 0) {

                            // A null map leaves the LiveData null, which the registration below
                            // treats as nothing to observe.
                            if (itemViewModelDaySelectedStates != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.SATURDAY)
                                itemViewModelDaySelectedStatesGetSaturdayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.SATURDAY);
                            }
                        // Moves local field 0's observer to the LiveData just read, unregistering
                        // any previous one; passing null only unregisters, so a replaced map or
                        // removed entry stops reporting to this binding.
                        updateLiveDataRegistration(0, itemViewModelDaySelectedStatesGetSaturdayJavaLangObjectNull);


                            // safeUnbox maps a null Boolean to false, so an entry whose LiveData
                            // holds no value shows an unchecked chip.
                            if (itemViewModelDaySelectedStatesGetSaturdayJavaLangObjectNull != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.SATURDAY).getValue()
                                itemViewModelDaySelectedStatesGetSaturdaySelectedGetVal = ViewDataBinding.safeUnbox(itemViewModelDaySelectedStatesGetSaturdayJavaLangObjectNull.getValue());
                            }
                    }
                    // Sunday: bit 0x2, local field 1, bound to view3; same steps as Saturday.
                    if ((dirtyFlags & 0x302L) != 0) {

                            if (itemViewModelDaySelectedStates != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.SUNDAY)
                                itemViewModelDaySelectedStatesGetSundayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.SUNDAY);
                            }
                        updateLiveDataRegistration(1, itemViewModelDaySelectedStatesGetSundayJavaLangObjectNull);


                            if (itemViewModelDaySelectedStatesGetSundayJavaLangObjectNull != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.SUNDAY).getValue()
                                itemViewModelDaySelectedStatesGetSundaySelectedGetVal = ViewDataBinding.safeUnbox(itemViewModelDaySelectedStatesGetSundayJavaLangObjectNull.getValue());
                            }
                    }
                    // Wednesday: bit 0x4, local field 2, bound to view6.
                    if ((dirtyFlags & 0x304L) != 0) {

                            if (itemViewModelDaySelectedStates != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.WEDNESDAY)
                                itemViewModelDaySelectedStatesGetWednesdayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.WEDNESDAY);
                            }
                        updateLiveDataRegistration(2, itemViewModelDaySelectedStatesGetWednesdayJavaLangObjectNull);


                            if (itemViewModelDaySelectedStatesGetWednesdayJavaLangObjectNull != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.WEDNESDAY).getValue()
                                itemViewModelDaySelectedStatesGetWednesdaySelectedGetVal = ViewDataBinding.safeUnbox(itemViewModelDaySelectedStatesGetWednesdayJavaLangObjectNull.getValue());
                            }
                    }
                    // Thursday: bit 0x8, local field 3, bound to view7.
                    if ((dirtyFlags & 0x308L) != 0) {

                            if (itemViewModelDaySelectedStates != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.THURSDAY)
                                itemViewModelDaySelectedStatesGetThursdayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.THURSDAY);
                            }
                        updateLiveDataRegistration(3, itemViewModelDaySelectedStatesGetThursdayJavaLangObjectNull);


                            if (itemViewModelDaySelectedStatesGetThursdayJavaLangObjectNull != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.THURSDAY).getValue()
                                itemViewModelDaySelectedStatesGetThursdaySelectedGetVal = ViewDataBinding.safeUnbox(itemViewModelDaySelectedStatesGetThursdayJavaLangObjectNull.getValue());
                            }
                    }
                    // Friday: bit 0x10, local field 4, bound to view8.
                    if ((dirtyFlags & 0x310L) != 0) {

                            if (itemViewModelDaySelectedStates != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.FRIDAY)
                                itemViewModelDaySelectedStatesGetFridayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.FRIDAY);
                            }
                        updateLiveDataRegistration(4, itemViewModelDaySelectedStatesGetFridayJavaLangObjectNull);


                            if (itemViewModelDaySelectedStatesGetFridayJavaLangObjectNull != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.FRIDAY).getValue()
                                itemViewModelDaySelectedStatesGetFridaySelectedGetVal = ViewDataBinding.safeUnbox(itemViewModelDaySelectedStatesGetFridayJavaLangObjectNull.getValue());
                            }
                    }
                    // Tuesday: bit 0x20, local field 5, bound to view5.
                    if ((dirtyFlags & 0x320L) != 0) {

                            if (itemViewModelDaySelectedStates != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.TUESDAY)
                                itemViewModelDaySelectedStatesGetTuesdayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.TUESDAY);
                            }
                        updateLiveDataRegistration(5, itemViewModelDaySelectedStatesGetTuesdayJavaLangObjectNull);


                            if (itemViewModelDaySelectedStatesGetTuesdayJavaLangObjectNull != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.TUESDAY).getValue()
                                itemViewModelDaySelectedStatesGetTuesdaySelectedGetVal = ViewDataBinding.safeUnbox(itemViewModelDaySelectedStatesGetTuesdayJavaLangObjectNull.getValue());
                            }
                    }
                    // Monday: bit 0x80 and local field 7, since field 6 belongs to the
                    // selected-days text; bound to view4.
                    if ((dirtyFlags & 0x380L) != 0) {

                            if (itemViewModelDaySelectedStates != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.MONDAY)
                                itemViewModelDaySelectedStatesGetMondayJavaLangObjectNull = itemViewModelDaySelectedStates.get(com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek.MONDAY);
                            }
                        updateLiveDataRegistration(7, itemViewModelDaySelectedStatesGetMondayJavaLangObjectNull);


                            if (itemViewModelDaySelectedStatesGetMondayJavaLangObjectNull != null) {
                                // read itemViewModel.getDaySelectedStates().get(DayOfWeek.MONDAY).getValue()
                                itemViewModelDaySelectedStatesGetMondaySelectedGetVal = ViewDataBinding.safeUnbox(itemViewModelDaySelectedStatesGetMondayJavaLangObjectNull.getValue());
                            }
                    }
            }
            // Stroke width and error visibility are plain values, not observed LiveData, so they
            // are re-read only on a new view model or a full invalidate; a change inside the view
            // model shows only after setItemViewModel or invalidateAll.
            if ((dirtyFlags & 0x300L) != 0) {


                    // With a null view model both keep their defaults, 0 and false.
                    if (itemViewModel != null) {
                        // read itemViewModel.getStrokeWidth()
                        strokeWidth = itemViewModel.getStrokeWidth();
                        // read itemViewModel.getErrorTextIsVisible()
                        errorTextIsVisible = ViewDataBinding.safeUnbox(itemViewModel.getErrorTextIsVisible());
                    }
            }
            // Runs on a text change, a new view model or a full invalidate; it is independent of
            // the map lookup above.
            if ((dirtyFlags & 0x340L) != 0) {


                    // getSelectedTextString is called with the root view's context each time this
                    // block runs, and the LiveData it returns is what gets observed.
                    if (itemViewModel != null) {
                        // read (itemViewModel.getSelectedTextString(context))
                        itemViewModelGetSelectedTextStringGetContext = itemViewModel.getSelectedTextString(getRoot().getContext());
                    }
                // Local field 6 follows whichever LiveData was returned, so if a different
                // instance comes back the observer moves to it.
                updateLiveDataRegistration(6, itemViewModelGetSelectedTextStringGetContext);


                    // A null LiveData, or one with no value, leaves the text null for
                    // selectedDays.
                    if (itemViewModelGetSelectedTextStringGetContext != null) {
                        // read (itemViewModel.getSelectedTextString(context)).getValue()
                        selectedDaysTextSelectedText = itemViewModelGetSelectedTextStringGetContext.getValue();
                    }
            }
        }
        // Written only when the view model changed or everything was invalidated, matching the
        // block that read these values.
        if ((dirtyFlags & 0x300L) != 0) {

            // Applies the view model's stroke width to the card; 0 when there is no view model.
            this.daysOfWeekCard.setStrokeWidth(strokeWidth);
            // setVisibleOrGone receives the error flag for selectedDaysSummary.
            WellframeUiExtensionsKt.setVisibleOrGone(this.selectedDaysSummary, errorTextIsVisible);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // repeated passes do not reset the view's text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedDays, selectedDaysTextSelectedText);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // CompoundButtonBindingAdapter.setChecked changes the chip only when the value
            // differs, which stops the write back through sundayCheckedListener from looping
            // between view and LiveData.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.view3, itemViewModelDaySelectedStatesGetSundaySelectedGetVal);
        }
        // Listeners are attached only on a full invalidate, not for a new view model, because the
        // click callback and inverse listeners read the view model field at event time instead of
        // capturing it.
        if ((dirtyFlags & 0x200L) != 0) {

            this.view3.setOnClickListener(mCallback1);
            // setListeners with a null first argument installs a checked-change listener that only
            // calls sundayCheckedListener. The click listener set just above stays separate, and a
            // CompoundButton toggles before running its click listener, so by the time mCallback1
            // runs the SUNDAY LiveData already holds the new value when the chain is present.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.view3, (android.widget.CompoundButton.OnCheckedChangeListener)null, sundayCheckedListener);
            this.view4.setOnClickListener(mCallback2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.view4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mondayCheckedListener);
            this.view5.setOnClickListener(mCallback3);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.view5, (android.widget.CompoundButton.OnCheckedChangeListener)null, tuesdayCheckedListener);
            this.view6.setOnClickListener(mCallback4);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.view6, (android.widget.CompoundButton.OnCheckedChangeListener)null, wednesdayCheckedListener);
            this.view7.setOnClickListener(mCallback5);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.view7, (android.widget.CompoundButton.OnCheckedChangeListener)null, thursdayCheckedListener);
            this.view8.setOnClickListener(mCallback6);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.view8, (android.widget.CompoundButton.OnCheckedChangeListener)null, fridayCheckedListener);
            this.view9.setOnClickListener(mCallback7);
            // Pairing is fixed: view3 to view9 get callbacks 1 to 7 and the Sunday to Saturday
            // inverse listeners in that order.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.view9, (android.widget.CompoundButton.OnCheckedChangeListener)null, saturdayCheckedListener);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Monday's chip is refreshed under bit 0x80 or a view model change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.view4, itemViewModelDaySelectedStatesGetMondaySelectedGetVal);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Tuesday's chip is refreshed under bit 0x20.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.view5, itemViewModelDaySelectedStatesGetTuesdaySelectedGetVal);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // Wednesday's chip is refreshed under bit 0x4.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.view6, itemViewModelDaySelectedStatesGetWednesdaySelectedGetVal);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // Thursday's chip is refreshed under bit 0x8.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.view7, itemViewModelDaySelectedStatesGetThursdaySelectedGetVal);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Friday's chip is refreshed under bit 0x10.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.view8, itemViewModelDaySelectedStatesGetFridaySelectedGetVal);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Saturday's chip is refreshed under bit 0x1, its value computed in the first day
            // block.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.view9, itemViewModelDaySelectedStatesGetSaturdaySelectedGetVal);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every id from 1 to 7 does the same thing, so the id only tells which chip was clicked,
        // not what happens; an id outside 1 to 7 does nothing.
        switch(sourceId) {
            // Id 6 comes from view8, the Friday chip.
            case 6: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;
                // itemViewModel
                com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
                // context
                android.content.Context context = getRoot().getContext();


                // A null view model makes the click a no-op; the chip's own toggle and its inverse
                // listener have already run by now.
                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    // The context is taken from the root view at click time, not at bind time, and
                    // updateTextView receives it unchanged.
                    itemViewModel.updateTextView(context);
                }
                break;
            }
            // Id 2 comes from view4, the Monday chip; same null check and call as the other ids.
            case 2: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;
                // itemViewModel
                com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
                // context
                android.content.Context context = getRoot().getContext();


                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    itemViewModel.updateTextView(context);
                }
                break;
            }
            // Id 7 comes from view9, the Saturday chip.
            case 7: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;
                // itemViewModel
                com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
                // context
                android.content.Context context = getRoot().getContext();


                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    itemViewModel.updateTextView(context);
                }
                break;
            }
            // Id 4 comes from view6, the Wednesday chip.
            case 4: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;
                // itemViewModel
                com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
                // context
                android.content.Context context = getRoot().getContext();


                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    itemViewModel.updateTextView(context);
                }
                break;
            }
            // Id 5 comes from view7, the Thursday chip.
            case 5: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;
                // itemViewModel
                com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
                // context
                android.content.Context context = getRoot().getContext();


                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    itemViewModel.updateTextView(context);
                }
                break;
            }
            // Id 3 comes from view5, the Tuesday chip.
            case 3: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;
                // itemViewModel
                com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
                // context
                android.content.Context context = getRoot().getContext();


                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    itemViewModel.updateTextView(context);
                }
                break;
            }
            // Id 1 comes from view3, the Sunday chip.
            case 1: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;
                // itemViewModel
                com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel itemViewModel = mItemViewModel;
                // context
                android.content.Context context = getRoot().getContext();


                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    // Runs after sundayCheckedListener has stored the chip's state, so the view
                    // model sees the updated SUNDAY value when it is called.
                    itemViewModel.updateTextView(context);
                }
                break;
            }
        }
    }
}
