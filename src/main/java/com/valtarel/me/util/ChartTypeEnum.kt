/*
 * Lists the two chart kinds: blood pressure and weight.
 */
package com.valtarel.me.util

enum class ChartTypeEnum() {
    BLOOD_PRESSURE,
    WEIGHT;
}
