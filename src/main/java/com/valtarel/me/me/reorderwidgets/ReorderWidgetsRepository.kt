/*
 * Reads and writes the widget order through the data source, falling back to a default order when
 * nothing is saved.
 */
package com.valtarel.me.me.reorderwidgets

class ReorderWidgetsRepository(private val dataSource: ReorderWidgetsDataSource) {

    fun getDefaultOrSavedSortOrder(allExistingWidgets: List<WidgetKey>): List<WidgetKey> {
        // A saved order is returned unfiltered; only the fallback keeps existing widgets, in enum
        // declaration order, so [WEIGHT, STEP_COUNT] yields [STEP_COUNT, WEIGHT].
        return dataSource.getSavedSortOrder() ?: run {
            val sortOrder = mutableListOf<WidgetKey>()
            WidgetKey.values().forEach {
                if (it in allExistingWidgets) {
                    sortOrder.add(it)
                }
            }
            sortOrder
        }
    }

    fun saveNewSortOrder(sortOrder: List<WidgetKey>) {
        dataSource.saveNewSortOrder(sortOrder)
    }
}
