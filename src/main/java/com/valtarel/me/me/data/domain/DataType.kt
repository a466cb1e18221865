/*
 * Models kinds of data as a sealed hierarchy of eleven data-class variants, so a when expression
 * over DataType can be exhaustive without an else branch. Each variant wraps a caller-supplied
 * title string, which title() returns unchanged, and pairs it with a drawable resource id from
 * imageResId() for its icon. Because the variants are data classes, two instances are equal only
 * when they are the same variant with the same title.
 */
package com.valtarel.me.me.data.domain

import com.valtarel.me.R

sealed class DataType {
    /**
     * The title comes from the caller rather than a resource, so one variant can carry different
     * display text; Steps("a") and Steps("b") are unequal.
     */
    data class Steps(val title: String) : DataType() {
        override fun imageResId(): Int {
            return R.drawable.ic_me_tab_step_count
        }

        override fun title(): String {
            return this.title
        }
    }

    data class Weight(val title: String) : DataType() {
        override fun imageResId(): Int {
            return R.drawable.ic_me_tab_weight
        }

        override fun title(): String {
            return this.title
        }
    }

    data class BloodPressure(val title: String) : DataType() {
        override fun imageResId(): Int {
            TODO("Not yet implemented")
        }

        override fun title(): String {
            return this.title
        }
    }

    data class BloodGlucose(val title: String) : DataType() {
        override fun imageResId(): Int {
            return R.drawable.ic_me_tab_blood_sugar
        }

        override fun title(): String {
            return this.title
        }
    }

    data class MedicationAdherence(val title: String) : DataType() {
        override fun imageResId(): Int {
            return R.drawable.ic_medication
        }

        override fun title(): String {
            return this.title
        }
    }

    /**
     * Shares the medication drawable with MedicationAdherence, so the two differ only by variant
     * type and title, not by icon.
     */
    data class NoMedicationAdherence(val title: String) : DataType() {
        override fun imageResId(): Int {
            return R.drawable.ic_medication
        }

        override fun title(): String {
            return this.title
        }
    }

    data class HealthTracker(val title: String) : DataType() {
        override fun imageResId(): Int {
            TODO("Not yet implemented")
        }

        override fun title(): String {
            return this.title
        }
    }

    data class TaskCompletion(val title: String) : DataType() {
        override fun imageResId(): Int {
            return R.drawable.ic_me_tab_checklist_completion
        }

        override fun title(): String {
            return this.title
        }
    }

    data class Other(val title: String) : DataType() {
        override fun imageResId(): Int {
            TODO("Not yet implemented")
        }

        override fun title(): String {
            return this.title
        }
    }

    data class Procedure(val title: String) : DataType() {
        override fun imageResId(): Int {
            TODO("Not yet implemented")
        }

        override fun title(): String {
            return this.title
        }
    }

    data class Pregnancy(val title: String) : DataType() {
        override fun imageResId(): Int {
            TODO("Not yet implemented")
        }

        override fun title(): String {
            return this.title
        }
    }

    /**
     * Every variant must override both members, and any variant added here becomes a required
     * branch in exhaustive when expressions over DataType.
     */
    abstract fun imageResId(): Int
    abstract fun title(): String
}
