@file:JvmName("ItemModelKt")

package com.valtarel.me.mrc.benefits.data.mappers

/**
 * Extension function for collections of domain models to map into a collection of
 * data layer models using an already created [ItemMapper] variation
 */
fun <R, M : ItemModel, I : Collection<M>> I.map(mapper : ItemMapper<R, M>): Collection<R>
        = map(mapper::mapFromItem)

/**
 * Extension function for domain models to map into a data layer model using an already created [ItemMapper] variation
 */
fun <R, M : ItemModel> M.map(mapper: ItemMapper<R, M>): R
        = mapper.mapFromItem(this)
