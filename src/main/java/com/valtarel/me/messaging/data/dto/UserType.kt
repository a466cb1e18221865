/*
 * Ties the two user roles to their fixed uppercase string codes.
 */
package com.valtarel.me.messaging.data.dto

enum class UserType(val type: String) {

    ProgramUser("PROGRAM_USER"),
    CareManager("CARE_MANAGER")

}
