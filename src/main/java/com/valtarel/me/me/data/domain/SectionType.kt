/*
 * Closed set of section kinds, each a data class holding only a title; isDateDependentType
 * branches on the subclass, not the title.
 */
package com.valtarel.me.me.data.domain

/**
 * Sealed, so a when over its subclasses needs no else branch.
 */
sealed class SectionType {
    data class Checklist(val title: String) : SectionType()
    data class TaskCompletion(val title: String) : SectionType()
    data class Weight(val title: String) : SectionType()
    data class BloodGlucose(val title: String) : SectionType()
    data class Procedure(val title: String) : SectionType()
    data class Pregnancy(val title: String) : SectionType()
    data class BloodPressure(val title: String) : SectionType()
    data class BarChart(val title: String) : SectionType()
    data class HealthTracker(val title: String) : SectionType()
    data class Other(val title: String) : SectionType()
}
