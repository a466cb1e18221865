/*
 * Backs a widget sort sheet. It loads the saved or default order once at construction and exposes
 * it filtered to shown, existing widgets. It holds a user-edited order staged until
 * saveWidgetOrder writes it through the repository. stageNewWidgetOrder must run first, or saving
 * does nothing. mutableSortOrder is never reassigned here, so sortOrderForUI does not change after
 * a save.
 */
package com.valtarel.me.me.reorderwidgets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.logger.MobileEventLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ReorderWidgetsViewModel(
    private val allExistingWidgets: Array<WidgetKey>,
    private val repository: ReorderWidgetsRepository,
    private val mobileEventLogger: MobileEventLogger
) : ViewModel() {

    /**
     * Null until stageNewWidgetOrder runs; it holds the UI's order, which is not persisted until
     * saveWidgetOrder.
     */
    private var stagedWidgetOrder: List<ReorderWidgetsItem>? = null

    private val mutableSortOrder =
        MutableStateFlow<List<ReorderWidgetsItem>?>(
            repository.getDefaultOrSavedSortOrder(
                allExistingWidgets.toList()
            ).map { it.mapToDomainModel() }
        )
    private val sortOrderState: StateFlow<List<ReorderWidgetsItem>?> =
        mutableSortOrder.map { it?.filter { widgetModel -> widgetModel.shouldShow && widgetModel.widgetKey in allExistingWidgets } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val sortOrderForUI: StateFlow<List<ReorderWidgetsItem>?>
        get() = sortOrderState

    /**
     * Only logs the click; persisting is left to saveWidgetOrder.
     */
    fun onWidgetSortSaveButtonClicked() {
        mobileEventLogger.logButtonClicked(
            "widget sort sheet",
            "",
            "widget sort sheet save button",
            emptyMap(),
            "ME_FEED_WIDGET_SORT_SHEET_SAVE_BUTTON_CLICKED"
        )
    }

    fun saveWidgetOrder() {
        stagedWidgetOrder?.let { newOrder ->

            val newOrderKeys = mutableListOf<WidgetKey>()
            // Hidden items come from allExistingWidgets, not the staged list, and are written
            // first, so the saved list is hidden keys followed by the staged order.
            val currentOrder = allExistingWidgets.map { it.mapToDomainModel() }
            val nonShowingWidgets = currentOrder.filter { !it.shouldShow}
            newOrderKeys.addAll(nonShowingWidgets.map { it.widgetKey })
            newOrderKeys.addAll(newOrder.map { it.widgetKey })
            repository.saveNewSortOrder(newOrderKeys)
        }
    }

    fun stageNewWidgetOrder(orderedItems: List<ReorderWidgetsItem>) {
        stagedWidgetOrder = orderedItems
    }
}
