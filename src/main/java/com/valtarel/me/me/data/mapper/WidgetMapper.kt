/*
 * Two-way mapping contract between a wire type R and a WidgetModel type I.
 */
package com.valtarel.me.me.data.mapper

interface WidgetMapper<R, I: WidgetModel> {
    fun mapFromWidget(model: I): R
    fun mapToEachSection(model: R): I
}
