/*
 * Fills the checklist progress view from a ChecklistWidgetEachDayViewModel passed as todayData.
 * Setting it flags bit 0x1 and requests a rebind. executeBindings then writes the progress string
 * to the label and an integer progress to the bar. It also tints the bar with the success or brand
 * colour, depending on getShouldShowCheck. Flags are shared under synchronized(this) and cleared
 * at the start of each bind.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class ChecklistCompletionProgressViewBindingImpl extends ChecklistCompletionProgressViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // contentCW and tvChecklistTotal are found by id into slots 3 and 4. They are exposed but
        // never written here; only the label and the bar receive values.
        sViewsWithIds.put(R.id.contentCW, 3);
        sViewsWithIds.put(R.id.tvChecklistTotal, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // dirty flags: 0x1 todayData changed, 0x2 full rebind
    private long mDirtyFlags = -1;

    public ChecklistCompletionProgressViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root at 0, bar at 1, label at 2, then the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChecklistCompletionProgressViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Only the two written views and the root have their tags cleared; setRootTag then stores
        // this binding on the root.
        this.checklistProgressLabel.setTag(null);
        this.checklistWidgetProgressBar.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-rebind bit, which passes the 0x3 mask even with no todayData
                // set.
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
        // Only variable id 17 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (17 == variableId) {
            setTodayData((com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTodayData(@Nullable com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel TodayData) {
        this.mTodayData = TodayData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear about id 17 before the rebind is scheduled.
        notifyPropertyChanged(17);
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
            // The flags are copied and reset under the lock, so a setter that runs during binding
            // sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel todayData = mTodayData;
        java.lang.String todayDataGetProgressString = null;
        boolean todayDataShouldShowCheckInt0 = false;
        int todayDataShouldShowCheckBrandPrimarySuccessIcon = 0;
        float todayDataProgress = 0f;
        int todayDataProgressInt0Float = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null todayData leaves the defaults: a null label, zero progress and the brand
                // colour.
                if (todayData != null) {
                    todayDataShouldShowCheckInt0 = todayData.getShouldShowCheck();
                    todayDataGetProgressString = todayData.getProgressString();
                    todayDataProgress = todayData.getProgress();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(todayDataShouldShowCheckInt0) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // completed days use the success colour, others the brand colour
                todayDataShouldShowCheckBrandPrimarySuccessIcon = getColorFromResource(checklistWidgetProgressBar, todayDataShouldShowCheckInt0 ? R.color.success_icon : R.color.brand_primary);
                // The cast truncates toward zero, so 66.7f becomes 66 and 99.9f becomes 99,
                // because ProgressBar.setProgress takes an int.
                todayDataProgressInt0Float = ((int) (todayDataProgress));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(checklistProgressLabel, todayDataGetProgressString);
            checklistWidgetProgressBar.setProgress(todayDataProgressInt0Float);
            // Tooltips are set only on API level 26 and above, and they repeat the label text.
            if (getBuildSdkInt() >= 26) {

                checklistProgressLabel.setTooltipText(todayDataGetProgressString);
            }
            // Tint lists need API level 21; the resolved colour int is wrapped into a
            // ColorStateList first.
            if (getBuildSdkInt() >= 21) {

                checklistWidgetProgressBar.setProgressTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(todayDataShouldShowCheckBrandPrimarySuccessIcon));
            }
        }
    }
}
