/*
 * Holds a user's name, days on the app, health and medication reminders, care programs and health
 * goal in one immutable value; the name, day count and goal may be null, while the lists may not.
 */
package com.valtarel.me.ui.profile.model

import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.reminder.medication.model.MedicationReminder

data class ProfileData(
    val firstName: String?,
    val lastName: String?,
    val daysOnApp: Long?,
    val healthReminders: List<PatientReminder>,
    val medicationReminders: List<MedicationReminder>,
    val careProgramList: List<CareProgram>,
    val healthGoal: HealthGoalsEnum?
)
