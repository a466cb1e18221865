package com.valtarel.me.reminder.reminderSchedule

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import timber.log.Timber

// Class to handle layout changes when the keyboard is shown/hidden
class DropdownHeightLayoutChangeListener(
    private val view: View,
    private val rect: Rect,
    private val windowHeight: Int,
    private val activity: ReminderSchedulingActivity,
    private val verticalOffset: Int,
    private val popupWindow: PopupWindow
) : View.OnLayoutChangeListener {

    /**
     * Runs once per registration, because it removes itself at the end. It sizes the popup from
     * the visible frame, the insets and one measured result row.
     */
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        Timber.d("Inside OnLayoutChangeListener - onLayoutChange triggered")
        // Fills rect with the visible display frame. Its bottom moves up while the keyboard is
        // shown, so it bounds the space under the search field.
        view.getWindowVisibleDisplayFrame(rect)

        // Calculate the height of the system bars
        val insets = ViewCompat.getRootWindowInsets(view)
        // With no root insets, both bottoms fall back to 0, so the keyboard branch below is
        // skipped.
        val navigationBarBottom =
            insets?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0
        val imeBottom = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0

        // Recalculate the screen height excluding the system bar height
        val screenHeight = windowHeight - navigationBarBottom

        // Measure a single result item to know its height
        val frameLayout = FrameLayout(activity.medicationSearchResultsRecyclerView.context)
        // A fresh row is created in a detached FrameLayout only to read its height. It is never
        // attached.
        val itemView =
            activity.medSearchResultsAdapter.onCreateViewHolder(frameLayout, 0).itemView
        // UNSPECIFIED in both directions gives the row's natural size, free of any parent limit.
        itemView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val itemHeight =
            (itemView.measuredHeight).times(1)
        val actualNumberOfResults = activity.medSearchResultsAdapter.itemCount
        Timber.d("Inside updated $actualNumberOfResults")

        // Without the keyboard the default is two rows, e.g. 2 × 90 = 180. The keyboard counts as
        // open when its inset exceeds 15% of screenHeight, e.g. above 330 for 2200.
        var newHeight = itemHeight * 2
        Timber.d("Inside default - newHeight: $newHeight")

        // If the keyboard is open then make dropdown height highest available height
        if (imeBottom > screenHeight.times(0.15)) {
            // Calculate the actual position of the button's bottom edge
            val buttonPos = IntArray(2)
            activity.medicationSearchName.getLocationOnScreen(buttonPos)
            val buttonBottom =
                buttonPos[1] + activity.medicationSearchName.height

            // Calculate vertical available space containing dropdown
            val availableHeight = (rect.bottom - buttonBottom - verticalOffset)

            // Calculate maximum number of items expected to display
            val maxNumOfItems = availableHeight / itemHeight
            // With availableHeight 500 and itemHeight 90, maxNumOfItems is 5, so more than 5
            // results give 450. Otherwise 3 results give 6 × (30 + 90) = 720, using integer
            // division, and the clamp below limits it.
            newHeight = if (actualNumberOfResults > maxNumOfItems) {
                maxNumOfItems * itemHeight // make dropdown take as much space as possible
            } else {
                ((actualNumberOfResults + actualNumberOfResults) * ((itemHeight / 3) + itemHeight))
            }
            Timber.d("Inside updated - newHeight: $newHeight")
        }
        // Ensure newHeight is always at least one item high
        newHeight = maxOf(newHeight, itemHeight)

        // Calculate the actual position of the button's bottom edge
        val buttonPos = IntArray(2)
        activity.medicationSearchName.getLocationOnScreen(buttonPos)
        val buttonBottom = buttonPos[1] + activity.medicationSearchName.height

        // Calculate available space between button and the bottom of the visible frame
        val availableHeight = (rect.bottom - buttonBottom - verticalOffset)

        // Determine the maximum height the dropdown can occupy considering the available space
        newHeight = if (availableHeight < newHeight) availableHeight else newHeight

        // Set the new height
        if (this.popupWindow.height != newHeight) {
            // After the clamp the height can be less than one row. The popup is touched only when
            // its height actually changes.
            Timber.d("Inside OnLayoutChangeListener - newHeight: $newHeight")
            this.popupWindow.height = newHeight
            // A showing popup is resized in place. Otherwise it is shown anchored under the search
            // field, so a height change also opens it.
            if (popupWindow.isShowing) {
                this.popupWindow.update(this.popupWindow.width, newHeight)
            } else {
                this.popupWindow.showAsDropDown(activity.medicationSearchName)
            }
        }
        activity.binding.root.requestLayout()
        // Removing the listener makes it one-shot, so it must be added again for the next
        // adjustment.
        view.removeOnLayoutChangeListener(this)
    }
}
