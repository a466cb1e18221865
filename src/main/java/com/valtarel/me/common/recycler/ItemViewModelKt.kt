/*
 * Declares an empty class with no members or behavior.
 */
package com.valtarel.me.common.recycler

class ItemViewModelKt {
}
