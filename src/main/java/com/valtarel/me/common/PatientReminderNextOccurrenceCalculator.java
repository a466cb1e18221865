/*
 * Finds the earliest upcoming moment at which any of the given reminders fires and groups every
 * reminder due at exactly that moment. For each configured time of day, a candidate starts on the
 * reminder's start date and is stepped forward by advanceToNextOccurrence while needsAdvance says
 * it does not yet fit. Candidates past the end date are dropped, and the earliest remaining
 * candidate per reminder is kept. getNextOccurrence sorts these per-reminder dates, and
 * buildNextOccurrence collects every reminder whose date equals the smallest.
 */
package com.valtarel.me.common;

import com.valtarel.me.model.PatientReminder;
import com.valtarel.me.model.RepeatType;
import com.valtarel.me.model.Time;
import com.valtarel.me.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PatientReminderNextOccurrenceCalculator {

    private static final Comparator<ReminderOccurrence> occurrenceComparator =
            (b1, b2) -> compareOccurrences(b1, b2);

    /**
     * Treats the end date's whole day as allowed by comparing against endDate plus one day: with
     * an end date of 10 March 00:00, 10 March 23:00 is allowed and 11 March 00:00 is after. A null
     * end date never expires.
     */
    private static Boolean isAfterEndDate(Calendar scheduled, Date endDate) {
        if (endDate == null) {
            return false;
        }

        Calendar endDateTimeCal = Calendar.getInstance();
        endDateTimeCal.setTime(endDate);
        endDateTimeCal.add(Calendar.DAY_OF_MONTH, 1);

        return !scheduled.before(endDateTimeCal);
    }

    private static Date findNextOccurrenceDate(PatientReminder reminder, Calendar now) {
        List<Date> occurrenceTimes = new ArrayList<Date>();

        // Reminders without a schedule and reminders taken as needed have no next occurrence.
        if (RepeatType.WITHOUT_SCHEDULE.equals(reminder.getRepeatType()) ||
                RepeatType.TAKE_AS_NEEDED.equals(reminder.getRepeatType())) {
            return null;
        }

        for (Time time : reminder.getTimes()) {
            Calendar scheduled = createCalendarForTime(reminder.getStartDate(), time);
            Calendar cal = (Calendar) now.clone();

            //Don't allow occurrences after end date
            if (isAfterEndDate(cal, reminder.getEndDate())) {
                continue;
            }

            while (needsAdvance(reminder, cal, scheduled)) {
                advanceToNextOccurrence(reminder, scheduled);
            }
            scheduled.set(Calendar.HOUR_OF_DAY, time.getHour());
            scheduled.set(Calendar.MINUTE, time.getMinute());

            // Avoid adding an occurrence that falls after the end date
            if (!isAfterEndDate(scheduled, reminder.getEndDate())) {
                occurrenceTimes.add(scheduled.getTime());
            }
        }

        if (occurrenceTimes.isEmpty()) {
            return null;
        }

        // Keeps the earliest of this reminder's times. For example, a daily reminder at 08:00 and
        // 20:00 with now at 12:00 yields today 20:00 and tomorrow 08:00, and today 20:00 is
        // returned.
        Collections.sort(occurrenceTimes);
        return occurrenceTimes.get(0);
    }

    /**
     * Returns true while the candidate must move on. DAILY and DOES_NOT_REPEAT only require the
     * candidate to be not before now. WEEKLY and MONTHLY also require the week or month count from
     * the start date to be a multiple of the interval and the day to appear in the repeat values.
     * Weekly values use 0 for Sunday because Calendar.DAY_OF_WEEK starts at 1 for Sunday and one
     * is subtracted; monthly values are plain days of the month.
     */
    private static Boolean needsAdvance(
            PatientReminder reminder,
            Calendar now,
            Calendar candidate
    ) {
        switch (reminder.getRepeatType()) {
            case DAILY:
                return candidate.before(now);
            case WEEKLY: {
                boolean repeatsOnInterval = DateUtil.weeksBetween(reminder.getStartDate(), candidate.getTime()) %
                        reminder.getRepeatInterval() == 0;
                boolean repeatsOnDayOfWeek = reminder.getRepeatValues().contains(candidate.get(Calendar.DAY_OF_WEEK) - 1);
                return !(!candidate.before(now) && repeatsOnInterval && repeatsOnDayOfWeek);
            }
            case MONTHLY: {
                boolean repeatsOnInterval = DateUtil.monthsBetween(reminder.getStartDate(), candidate.getTime()) %
                        reminder.getRepeatInterval() == 0;
                boolean repeatsOnDayOfMonth = reminder.getRepeatValues().contains(candidate.get(Calendar.DAY_OF_MONTH));
                return !(!candidate.before(now) && repeatsOnInterval && repeatsOnDayOfMonth);
            }
            case DOES_NOT_REPEAT:
                return candidate.before(now);
            default:
                return null;
        }
    }

    private static int compareOccurrences(ReminderOccurrence first, ReminderOccurrence second) {
        return ReminderOccurrence.getDate(first).compareTo(ReminderOccurrence.getDate(second));
    }

    /**
     * DAILY and DOES_NOT_REPEAT jump by the repeat interval, so interval 3 from a 1 March start
     * gives 1, 4 and 7 March. WEEKLY and MONTHLY step one day at a time and leave interval and day
     * filtering to needsAdvance.
     */
    private static void advanceToNextOccurrence(PatientReminder reminder, Calendar candidate) {
        switch (reminder.getRepeatType()) {
            case DAILY:
                candidate.add(Calendar.DAY_OF_MONTH, reminder.getRepeatInterval());
                break;
            case WEEKLY:
                candidate.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case MONTHLY:
                candidate.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case DOES_NOT_REPEAT:
                candidate.add(Calendar.DAY_OF_MONTH, reminder.getRepeatInterval());
                break;
        }
    }

    /**
     * Seconds and milliseconds are zeroed so that occurrences of reminders sharing a time compare
     * equal in buildNextOccurrence.
     */
    private static Calendar createCalendarForTime(Date startDate, Time time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.set(Calendar.HOUR_OF_DAY, time.getHour());
        cal.set(Calendar.MINUTE, time.getMinute());
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static PatientReminderNextOccurrence getNextOccurrence(
            List<PatientReminder> reminders,
            Calendar now
    ) {
        List<ReminderOccurrence> occurrences = new ArrayList<ReminderOccurrence>();
        for (PatientReminder reminder : reminders) {
            Date date = findNextOccurrenceDate(reminder, now);
            if (date != null) {
                occurrences.add(new ReminderOccurrence(reminder, date));
            }
        }

        // Null when no reminder has an upcoming occurrence, which includes an empty reminder list.
        if (occurrences.isEmpty()) {
            return null;
        }

        Collections.sort(occurrences, occurrenceComparator);
        Date date = ReminderOccurrence.getDate(occurrences.get(0));
        return buildNextOccurrence(date, occurrences);
    }

    private static PatientReminderNextOccurrence buildNextOccurrence(
            Date date,
            List<ReminderOccurrence> occurrences
    ) {
        List<PatientReminder> nextReminders = new ArrayList<PatientReminder>();
        for (ReminderOccurrence occurrence : occurrences) {
            // Exact equality groups the reminders due at the same minute; all entries are scanned
            // even though the list is sorted.
            if (date.equals(ReminderOccurrence.getDate(occurrence))) {
                nextReminders.add(ReminderOccurrence.getReminder(occurrence));
            }
        }

        return new PatientReminderNextOccurrence(nextReminders, date);
    }

    /**
     * Pairs a reminder with its computed next date so the two can be sorted together.
     */
    private static class ReminderOccurrence {

        private PatientReminder reminder;
        private Date date;

        ReminderOccurrence(PatientReminder reminder, Date date) {
            this.reminder = reminder;
            this.date = date;
        }

        static PatientReminder getReminder(ReminderOccurrence occurrence) {
            return occurrence.reminder;
        }

        static Date getDate(ReminderOccurrence occurrence) {
            return occurrence.date;
        }
    }
}
