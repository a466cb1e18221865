/*
 * Decides whether an edit to a reminder should amend it. Two guards on the old reminder come
 * first; after them it compares name, start date, repeat type, interval, repeat values and times
 * in turn and returns true at the first difference.
 */
package com.valtarel.me.util;

import com.valtarel.me.model.PatientReminder;
import com.valtarel.me.model.RepeatType;

import java.util.List;

public class PatientReminderPatchValidator {
    public static boolean shouldAmend(final PatientReminder oldReminder, final PatientReminder patchedReminder) {
        // A reminder without a schedule never amends, whatever changed.
        if (oldReminder.getRepeatType().equals(RepeatType.WITHOUT_SCHEDULE)) {
            return false;
        }
        // Only a reminder whose start is before the start of tomorrow can amend, that is one
        // already started by today; one starting tomorrow or later returns false.
        if (!oldReminder.getStartDate().before(DateUtil.getStartOfDate(DateUtil.getTomorrow()))) {
            return false;
        }
        if (!oldReminder.getName().equals(patchedReminder.getName())) {
            return true;
        }
        if (!oldReminder.getStartDate().equals(patchedReminder.getStartDate())) {
            return true;
        }
        if (!oldReminder.getRepeatType().equals(patchedReminder.getRepeatType())) {
            return true;
        }
        if (!oldReminder.getRepeatInterval().equals(patchedReminder.getRepeatInterval())) {
            return true;
        }
        final List<Integer> oldReminderRepeatValues = oldReminder.getRepeatValues();
        final List<Integer> patchedReminderRepeatValues = patchedReminder.getRepeatValues();
        // Two null repeat-value lists count as equal, while a null on only one side counts as a
        // change.
        final boolean areRepeatValuesTheSame = oldReminderRepeatValues == null
                                               ? patchedReminderRepeatValues == null
                                               : oldReminderRepeatValues.equals(patchedReminderRepeatValues);
        if (!areRepeatValuesTheSame) {
            return true;
        }
        if (!oldReminder.getTimes().equals(patchedReminder.getTimes())) {
            return true;
        }
        return false;
    }
}
