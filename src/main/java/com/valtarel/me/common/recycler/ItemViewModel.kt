package com.valtarel.me.common.recycler

import androidx.annotation.LayoutRes
import java.util.UUID

/**
 * Base class for populating the items in RecyclerView adapter.
 */
interface ItemViewModel {
    val id: UUID

    @get:LayoutRes
    val layoutId: Int

    /**
     * Defaults to 0; items with different layouts need distinct view types because the adapter
     * caches one layout per type.
     */
    val viewType: Int
        get() = 0

    /**
     * Returns true if the items are the same. This is how
     * DiffUtils can tell if two items are the same and should be bound or not.
     */
    fun areItemsTheSame(other: ItemViewModel): Boolean {
        return id == other.id
    }

    /**
     * Returns true if the contents of the items have changed.
     */
    fun areContentsTheSame(other: ItemViewModel): Boolean {
        // False unless overridden, so DiffUtil treats every matched item as changed and rebinds
        // it.
        return false
    }
}
