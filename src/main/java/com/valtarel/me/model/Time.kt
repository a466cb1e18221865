package com.valtarel.me.model

import java.io.Serializable
import java.time.LocalTime

/**
 * Represents a time of the day.
 */
data class Time (
        var hour: Int,
        var minute: Int
): Serializable, Comparable<Time> {
        companion object {

                /**
                 * Converts a [LocalTime] to [Time].
                 * @param localTime A local time.
                 * @return [Time].
                 */
                fun from(localTime: LocalTime): Time {
                        // Seconds and nanoseconds of the LocalTime are dropped.
                        return Time(localTime.hour, localTime.minute)
                }
        }

        /**
         * Converts this time to milliseconds since midnight.
         * @return Milliseconds since midnight.
         */
        fun inMillis(): Int {
                // For example, 9:30 gives (9*60+30)*60000 = 34,200,000, and 23:59 gives
                // 86,340,000, well within Int.
                return (hour * 60 + minute) * 60000
        }

        override fun compareTo(other: Time): Int {
                // Orders by time of day, and hour and minute are not range-checked, so they are
                // compared as given.
                return inMillis().compareTo(other.inMillis())
        }

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Time) return false

                if (hour != other.hour) return false
                if (minute != other.minute) return false

                return true
        }

        override fun hashCode(): Int {
                var result = hour.hashCode()
                result = 31 * result + minute.hashCode()
                return result
        }

        /**
         * Returns a 24-hour string representation of [hour] and [minute].
         * @return 24-hour string representation of [hour] and [minute].
         */
        fun formatAs24HourString(): String {
                // Zero-pads both fields, so 9:05 gives "09:05".
                return String.format("%02d:%02d", hour, minute);
        }
}
