/*
 * Marker interface plus extensions that send one model, or a collection of them, through
 * mapFromWidget.
 */
package com.valtarel.me.me.data.mapper

interface WidgetModel

fun <U, I : WidgetModel> I.map(mapper: WidgetMapper<U, I>): U = mapper.mapFromWidget(this)

fun <U, I : WidgetModel, C : Collection<I>> C.map(mapper: WidgetMapper<U, I>): Collection<U> {
    return this.map { mapper.mapFromWidget(it) }
}
