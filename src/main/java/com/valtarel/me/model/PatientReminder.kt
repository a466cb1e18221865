/*
 * Holds a reminder's schedule as Gson-mapped fields and derives views of it for editing.
 * Subclasses fix the type and answer the abstract display questions. Equality needs the same
 * client id and schedule content, while hashing uses the id alone, so equal reminders always hash
 * alike.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName
import com.valtarel.me.reminder.reminderSchedule.viewModels.RepeatComponentOption
import com.valtarel.me.util.PatientReminderUtil
import com.valtarel.me.util.TimeUtils
import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * clientId defaults to a new random UUID per construction, so separately built reminders with
 * identical content still differ under equals.
 */
abstract class PatientReminder(
    @SerializedName("type") open var type: Type,
    @SerializedName("id") val serverId: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("note") var note: String? = null,
    @SerializedName("start_date") var startDate: Date? = null,
    @SerializedName("end_date") var endDate: Date? = null,
    @SerializedName("repeat_type") var repeatType: RepeatType? = null,
    @SerializedName("repeat_interval") var repeatInterval: Int? = null,
    @SerializedName("repeat_values") var repeatValues: MutableList<Int>? = null,
    @SerializedName("times") var times: MutableList<Time>? = null,
    @SerializedName("seen_by_program_user") var seenByProgramUser: Boolean = false,
    @SerializedName("cid") var clientId: String = UUID.randomUUID().toString()
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (other !is PatientReminder) {
            return false
        }

        return this.clientId == other.clientId && this.hasSameContentAs(other)
    }

    /**
     * Compares schedule fields only, ignoring serverId, type and seenByProgramUser; the String
     * equals here treats two nulls as equal, and the lists compare element by element.
     */
    fun hasSameContentAs(otherReminder: PatientReminder): Boolean {
        return (name.equals(otherReminder.name)) &&
                note.equals(otherReminder.note) &&
                startDate == otherReminder.startDate &&
                endDate == otherReminder.endDate &&
                repeatType == otherReminder.repeatType &&
                repeatValues == otherReminder.repeatValues &&
                times == otherReminder.times &&
                repeatInterval == otherReminder.repeatInterval
    }

    override fun hashCode(): Int {
        return clientId.hashCode()
    }

    /**
     * A missing start date or any repeating schedule stays editable regardless of date.
     */
    fun isEditable(): Boolean {
        // A one-time reminder starting today can no longer be edited.
        return startDate?.let {
            !(repeatType == RepeatType.DOES_NOT_REPEAT
                    && TimeUtils.isToday(it))
        } ?: true
    }

    abstract val noteIsEditable: Boolean
    abstract fun actionBarTitle(isEditing: Boolean): Int
    abstract fun shouldShowNotes(): Boolean
    abstract fun shouldShowStopTakingDialog(): Boolean
    /**
     * An interval above 1 overrides the type: WEEKLY with interval 2 gives CUSTOM, while WEEKLY
     * with interval 1 or null gives WEEKLY; a null or unlisted repeat type falls to DAILY.
     */
    val repeatComponentOption: RepeatComponentOption
        get() {
            if (repeatInterval != null && repeatInterval!! > 1) {
                return RepeatComponentOption.CUSTOM
            }

            return when (repeatType) {
                RepeatType.DOES_NOT_REPEAT -> { RepeatComponentOption.ONE_TIME }
                RepeatType.WEEKLY -> { RepeatComponentOption.WEEKLY }
                RepeatType.MONTHLY -> { RepeatComponentOption.MONTHLY }
                else -> {
                    RepeatComponentOption.DAILY
                }
            }
        }

    /**
     * Null and non-null results both come straight from PatientReminderUtil.
     */
    fun timeSpacing(): Int? {
        return PatientReminderUtil.getEvenSpacingBetweenTimesInHours(this)
    }
}
