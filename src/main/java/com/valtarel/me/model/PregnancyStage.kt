/*
 * Two-value enum for before-birth and after-birth stages; it has no fields or behavior.
 */
package com.valtarel.me.model

enum class PregnancyStage() {
    PRE_NATAL,
    POST_PARTUM
}
