/*
 * Converts domain widgets to WidgetKeys by exact keyName match. Widgets with no matching key are
 * dropped, and input order and duplicates are kept.
 */
package com.valtarel.me.me.reorderwidgets

import com.valtarel.me.me.data.domain.Widget

fun List<Widget>.toWidgetKeys(): List<WidgetKey> {
    val keyModelList = mutableListOf<WidgetKey>()
    forEach {
        val key = try {
            WidgetKey.values().find { widgetKey -> widgetKey.keyName.contentEquals(it.name) }
        } catch (e: java.lang.IllegalArgumentException) {
            null
        }
        key?.let {
            keyModelList.add(key)
        }
    }
    return keyModelList
}
