/*
 * Pairs one point in time with the reminders due at that moment, as built by the next-occurrence
 * calculator. It also answers whether all of those reminders are medication reminders whose
 * medication has ended. Each held reminder is matched by client id against the full medication
 * list, and the end date of the list entry is checked.
 */
package com.valtarel.me.common;

import android.util.Log;

import androidx.annotation.NonNull;

import com.valtarel.me.model.PatientReminder;
import com.valtarel.me.reminder.medication.model.MedicationReminder;
import com.valtarel.me.util.DateUtil;
import com.valtarel.me.util.LoggingUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PatientReminderNextOccurrence implements Serializable {

    private final List<PatientReminder> patientReminders;
    private final Date date;

    public PatientReminderNextOccurrence(List<PatientReminder> patientReminders, Date date) {
        this.patientReminders = patientReminders;
        this.date = date;
    }

    /**
     * Returns null for a non-medication reminder, the end-date result for the list entry with the
     * same client id, and false when no entry matches. An end date strictly before compareDate
     * counts as ended; an end date equal to it does not.
     */
    private static Boolean isMedicationEnded(
            @NonNull PatientReminder reminder,
            @NonNull List<MedicationReminder> allMedicationReminders,
            @NonNull Date compareDate
    ) {
        if (!(reminder instanceof MedicationReminder)) {
            return null;
        }

        for (MedicationReminder medicationReminder : allMedicationReminders) {

            //Get corresponding reminder instance
            if (reminder.getClientId().equals(medicationReminder.getClientId())) {
                boolean isMedicationEnded = medicationReminder.getEndDate() != null
                        && medicationReminder.getEndDate().before(compareDate);

                if (isMedicationEnded) {
                    LoggingUtil.log(Log.DEBUG, "Medication with end date: " + medicationReminder.getEndDate() + " has ended on: " + compareDate);
                }

                return isMedicationEnded;
            }
        }

        return false;
    }

    /**
     * Any non-medication reminder or still-running medication ends the check with false; an empty
     * reminder list returns true.
     */
    boolean allMedicationsEnded(
            @NonNull final List<MedicationReminder> allMedicationReminders,
            @NonNull Date compareDate
    ) {
        for (PatientReminder patientReminder : this.patientReminders) {
            Boolean isMedicationReminderEnded = isMedicationEnded(
                    patientReminder,
                    allMedicationReminders,
                    compareDate
            );
            if (isMedicationReminderEnded == null || !isMedicationReminderEnded) {
                LoggingUtil.log(Log.DEBUG, "Medication has not ended");
                return false;
            }
        }

        LoggingUtil.log(Log.DEBUG, "Medication has ended");
        return true;
    }

    public Date getDate() {
        return date;
    }

    public List<PatientReminder> getPatientReminders() {
        return patientReminders;
    }

    /**
     * Checks against DateUtil.getStartOfDate(day) rather than day itself, so an end date counts as
     * passed only if it falls before that value.
     */
    public boolean isEndedMedicationOnDay(
            @NonNull final List<MedicationReminder> allMedicationReminders,
            @NonNull Date day
    ) {
        Date startOfDay = DateUtil.getStartOfDate(day);
        return allMedicationsEnded(allMedicationReminders, startOfDay);
    }

    @Override
    public String toString() {
        return "PatientReminderNextOccurrence{" +
                "patientReminders=" + patientReminders +
                ", date=" + date +
                '}';
    }
}
