package com.valtarel.me.mrc.benefits.data.mappers

/**
 * Implementations of [ItemMapper] should provide a
 * way to map between a data layer model [R] and a domain layer model [I]
 */
interface ItemMapper<R, I : ItemModel> {
    /**
     * Map from a data layer model [R] to A domain layer model [I]
     */
    fun mapToItem(model: R): I

    /**
     * Map from a domain layer model [I] to A data layer model [R]
     */
    fun mapFromItem(model: I): R
}
