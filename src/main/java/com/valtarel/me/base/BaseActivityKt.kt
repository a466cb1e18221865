@file:JvmName("BaseActivityKt")

package com.valtarel.me.base

import com.valtarel.me.R
import kotlin.jvm.JvmField

/**
 * A blank layout resource that can be used if required.
 */
@JvmField
var BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID = R.layout.activity_navigation_blank
