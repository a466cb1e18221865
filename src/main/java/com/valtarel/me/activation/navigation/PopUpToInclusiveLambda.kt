/*
 * Marks a popUpTo builder inclusive, so the target destination is popped too.
 */
package com.valtarel.me.activation.navigation

import androidx.navigation.PopUpToBuilder

private val PopUpToInclusiveLambda: (PopUpToBuilder) -> Unit = { it.inclusive = true }
