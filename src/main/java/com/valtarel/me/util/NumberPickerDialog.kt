/*
 * Key names for the picker's selected index and value list.
 */
package com.valtarel.me.util

private const val SELECTED_INDEX_KEY = "selectedIndex"

private const val VALUES_KEY = "values"
