/*
 * An open base class with no members that implements WidgetModel, so Widget becomes a WidgetModel.
 */
package com.valtarel.me.me.data.domain

import com.valtarel.me.me.data.mapper.WidgetModel

open class WidgetList: WidgetModel
