/*
 * Returns true only when all three Boolean arguments are false; any true argument gives false.
 */
package com.valtarel.me.activation.viewmodel

class NoSelectionCheck: suspend (Boolean, Boolean, Boolean) -> Boolean {
    override suspend fun invoke(first: Boolean, second: Boolean, third: Boolean): Boolean = first == false && second == false && third == false
}
