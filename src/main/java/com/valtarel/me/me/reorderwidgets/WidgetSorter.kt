/*
 * Orders widgets by a key list. Each key takes the first widget whose name equals its keyName, and
 * unmatched widgets follow in their original order. For example, keys [WEIGHT, STEP_COUNT] with
 * [Step Count, Foo, Weight] give [Weight, Step Count, Foo].
 */
package com.valtarel.me.me.reorderwidgets

import com.valtarel.me.me.data.domain.Widget

class WidgetSorter {

    fun sortWidgetListFromSortModel(
        widgetsToSort: List<Widget>,
        sortOrder: List<WidgetKey>
    ): List<Widget> {
        val widgetsToSortMutable = widgetsToSort.toMutableList()
        val sortedList = mutableListOf<Widget>()

        sortOrder.forEach { widgetKey ->
            widgetsToSortMutable.firstOrNull { it.name.contentEquals(widgetKey.keyName) }
                ?.let { widgetToAdd ->
                    sortedList.add(widgetToAdd)
                    // Removing the taken widget makes a repeated key match the next widget with
                    // that name, if there is one.
                    widgetsToSortMutable.remove(widgetToAdd)
                }
        }
        sortedList.addAll(widgetsToSortMutable)
        return sortedList
    }
}
