/*
 * Reports whether a section's kind, regardless of title, depends on dates.
 */
@file:JvmName("SectionTypeKt")

package com.valtarel.me.me.data.domain

fun SectionType.isDateDependentType(): Boolean {
    return this is SectionType.Pregnancy ||
        this is SectionType.Procedure
}
