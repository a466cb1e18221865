package com.valtarel.me.view

import android.content.Context
import android.util.AttributeSet

/**
 * One day's progress ring in the checklist completion widget.
 */
class ChecklistWidgetEachDayView : ChecklistWidgetProgressView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
