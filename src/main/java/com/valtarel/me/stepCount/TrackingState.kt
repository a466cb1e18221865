/*
 * Three step tracking modes, each constructed with an integer code.
 */
package com.valtarel.me.stepCount

enum class TrackingState(value: Int) {
    PASSIVE(1),
    MANUAL(2),
    NEED_TO_ASK(3)
}
