/*
 * Groups ten integer constants, 0 through 9, in a companion object, so each is a compile-time
 * constant that can be used in when branches.
 */
package com.valtarel.me.me.adapter

class RowType {
    companion object {
        /**
         * Every value here is distinct, and a new entry needs a number that no other constant
         * uses.
         */
        const val TYPE_MATERNITY_PROCEDURE_SUBSCRIPTION = 0
        const val TYPE_GENERIC_PROCEDURE_SUBSCRIPTION = 1
        const val TYPE_CHECKLIST = 2
        const val TYPE_MEDICATION = 3
        const val TYPE_STEPS = 4
        const val TYPE_BLOOD_GLUCOSE = 5
        const val TYPE_WEIGHT = 6
        const val TYPE_GENERAL = 7
        const val TYPE_BLOOD_PRESSURE = 8
        const val TYPE_HEALTH_TRACKER = 9
    }
}
