/*
 * Holds the state of a category filter dialog as two maps from category to checked flag:
 * appliedFilters is the committed filter and userSelectionFilters is the draft being edited.
 * setCategories seeds both, and updateItem and resetItems edit them. finalizeFiltersFlow commits
 * or discards the draft, then fires a one-shot close event. The synthetic All entry belongs in the
 * draft and is removed from the committed map after each commit or reset.
 */
package com.valtarel.me.mrc.benefits.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.valtarel.me.mrc.benefits.data.domain.Category
import com.valtarel.me.util.livedata.SingleLiveEvent

class FilterBenefitsViewModel : ViewModel() {

    private val appliedFiltersMutable = MutableLiveData<HashMap<Category, Boolean>>()
    val appliedFiltersLiveData: LiveData<HashMap<Category, Boolean>> = appliedFiltersMutable

    private val userSelectionFiltersMutable = MutableLiveData<HashMap<Category, Boolean>>()
    val userSelectionFiltersLiveData: LiveData<HashMap<Category, Boolean>> = userSelectionFiltersMutable

    private val closeDialogEvent = SingleLiveEvent<Unit>()
    var closeDialogLiveData : LiveData<Unit> = closeDialogEvent

    //Maps Category to a boolean value. Boolean value indicates if category is selected or not
    private val appliedFilters = hashMapOf<Category, Boolean>()
    private val userSelectionFilters = hashMapOf<Category, Boolean>()

    //All Category instance
   private  val allCategory = Category("All", KEY_VALUE_ALL_CATEGORY)


    private fun hasNoSelectedCategories(): Boolean =
        userSelectionFilters
            .filterNot { (category, _) -> category == allCategory }
            .filter { (_, value) -> value }.isEmpty()

    private fun removeAllCategoryEntry() {
        appliedFilters.remove(allCategory)
        appliedFiltersMutable.postValue(appliedFilters)
    }

    /**
     * When cancelling, putAll only overwrites keys that the committed map holds, so the draft's
     * All entry keeps its current value.
     */
    fun finalizeFiltersFlow(applyFilters: Boolean) {
        if(applyFilters) {
            appliedFilters.putAll(userSelectionFilters)
            userSelectionFiltersMutable.postValue(appliedFilters)
            removeAllCategoryEntry()
        } else {
            userSelectionFilters.putAll(appliedFilters)
            userSelectionFiltersMutable.postValue(appliedFilters)
        }
        closeDialogEvent.postValue(Unit)
    }

    /**
     * toMap(userSelectionFilters) writes All as true and every other category as false back into
     * the draft. toMap(appliedFilters) then copies that same map into the committed filters, so a
     * reset is committed at once.
     */
    fun resetItems() {
        userSelectionFilters.map { entry ->
            val category = entry.key
            if(category.uuid == KEY_VALUE_ALL_CATEGORY)
                category to true
            else
                category to false
        }.toMap(userSelectionFilters)
            .toMap(appliedFilters)

        userSelectionFiltersMutable.postValue(userSelectionFilters)
        removeAllCategoryEntry()
    }

    /**
     * Unchecked categories are seeded only while the committed map is empty, so lists passed in
     * later calls are ignored; All is then true exactly when no committed category is checked.
     */
    fun setCategories(categories: List<Category>?) {
        if(appliedFilters.isEmpty()) {
            categories?.map {
                appliedFilters[it] = false
            }
        }
        userSelectionFilters.clear()

        //Adds the special Category "All", selected only if no other category is applied
        userSelectionFilters[allCategory] = appliedFilters
            .filterNot { (category, _) -> category == allCategory }
            .filter { (_, value) -> value }.isEmpty()
        userSelectionFilters.putAll(appliedFilters)
        userSelectionFiltersMutable.postValue(userSelectionFilters)
    }

    /**
     * Unchecking All while nothing else is checked sets it false and then back to true, so it
     * stays checked.
     */
    fun updateItem(category: Category, checked: Boolean) {
        if(category.uuid == KEY_VALUE_ALL_CATEGORY && checked) {
            resetItems()
            return
        }
        userSelectionFilters[category] = checked

        if(checked) {
            userSelectionFilters[allCategory] = false
        } else {
            if(hasNoSelectedCategories()) {
                userSelectionFilters[allCategory] = true
            }
        }
        userSelectionFiltersMutable.postValue(userSelectionFilters)
    }
}
