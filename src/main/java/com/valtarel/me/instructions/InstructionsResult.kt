/*
 * Models the three states of loading notes: pending, loaded with a list, or failed.
 */
package com.valtarel.me.instructions

import com.valtarel.me.androidsdk.persistence.Note

sealed class InstructionsResult {
    object Loading : InstructionsResult()
    class Success(val data: List<Note>) : InstructionsResult()
    object Error : InstructionsResult()
}
