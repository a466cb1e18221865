/*
 * Describes one widget: its priority, name, section and data types, and its values; it is also a
 * WidgetList.
 */
package com.valtarel.me.me.data.domain

import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest

/**
 * Only subtitle and careProgramRequest have defaults (null); all other properties must be given.
 */
data class Widget(
	val priority: Int,
	val name: String,
	val subtitle: String? = null,
	val sectionType: SectionType,
	val dataType: DataType,
	val values: WidgetValues,
	val careProgramRequest: CareProgramRequest? = null
) : WidgetList()
