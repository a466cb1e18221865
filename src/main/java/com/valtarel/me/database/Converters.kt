/*
 * Room type converters that turn app types into column values and back: calendars into epoch
 * milliseconds, enums into names, keys or ordinals, date-times into ISO strings, and richer
 * objects into Gson JSON. The functions come in pairs, one writing and one reading each type, so
 * changing a stored format breaks rows already written. Every nullable pair maps null straight to
 * null.
 */
package com.valtarel.me.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belnovel.mobile.Peripheral
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.belnovel.mobile.ocr.OCRPeripheral
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.biometric.dataviz.RelationshipToMeal
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.main.careprogramrequest.data.CareProgramObject
import com.valtarel.me.main.careprogramrequest.data.CareProgramSubscription
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Calendar

/**
 * Splits a peripheral's connection-type prefix from its JSON; only its first occurrence matters
 * when reading.
 */
private const val SEPARATOR = ":"
/**
 * Converters are used to maintain the integrity of the datatypes in configurations between
 * the database and specific classes.
 */
object Converters {


    @JvmStatic
    @TypeConverter
    fun fromCalendar(calendar: Calendar): Long {
        return calendar.time.time
    }

    @JvmStatic
    @TypeConverter
    fun toCalendar(millis: Long): Calendar {
        // Calendar.getInstance uses the default time zone, so only the instant survives the round
        // trip, not any zone the calendar had.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendar
    }

    @JvmStatic
    @TypeConverter
    fun fromHealthGoalsEnumList(healthGoals: List<HealthGoalsEnum>?): String? {
        return healthGoals?.joinToString(",") { it.name }
    }

    @JvmStatic
    @TypeConverter
    fun toHealthGoalsEnumList(data: String?): List<HealthGoalsEnum>? {
        if (data == null) {
            return null
        }
        val list = mutableListOf<HealthGoalsEnum>()
        // Pieces matching no constant name are dropped, so renaming a constant removes it from
        // lists already stored.
        data.split(",").forEach { value ->
            HealthGoalsEnum.values().forEach {
                if (it.name == value) list.add(it)
            }
        }
        return list
    }

    @JvmStatic
    @TypeConverter
    fun fromBiometricType(type: BiometricType?): String? {
        return type?.key
    }

    @JvmStatic
    @TypeConverter
    fun toBiometricType(value: String?): BiometricType? {
        return if (value != null) BiometricType.findTypeForKey(value) else null
    }

    private val offsetDateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    @JvmStatic
    @TypeConverter
    fun fromOffsetDateTime(date: OffsetDateTime?): String? {
        return date?.format(offsetDateTimeFormatter)
    }

    @JvmStatic
    @TypeConverter
    fun toOffsetDateTime(value: String?): OffsetDateTime? {
        return value?.let {
            // This return exits the whole function from inside let with the parsed value; a string
            // not in ISO offset form makes parse throw.
            return offsetDateTimeFormatter.parse(value, OffsetDateTime::from)
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromPeripheral(peripheral: Peripheral): String {
        // For example an OCR peripheral is stored as OCR, a colon, then its JSON.
        return peripheral.connectionType.name + SEPARATOR + Gson().toJson(peripheral)
    }

    @JvmStatic
    @TypeConverter
    fun toPeripheral(value: String): Peripheral? {
        val type = value.substringBefore(SEPARATOR)
        val json = value.substringAfter(SEPARATOR)
        // substringBefore and substringAfter cut at the first colon, so colons inside the JSON
        // survive; any type other than OCR is read as a BluetoothPeripheral.
        return if (type == Peripheral.ConnectionType.OCR.name) {
            Gson().fromJson(json, OCRPeripheral::class.java)
        } else {
            Gson().fromJson(json, BluetoothPeripheral::class.java)
        }
    }

    @JvmStatic
    @TypeConverter
    fun fromRelationshipToMeal(value: RelationshipToMeal): Int {
        // Stored by ordinal, so reordering or inserting constants changes what existing rows mean,
        // and an out-of-range ordinal makes toRelationshipToMeal throw.
        return value.ordinal
    }

    @JvmStatic
    @TypeConverter
    fun toRelationshipToMeal(value: Int): RelationshipToMeal {
        return RelationshipToMeal.values()[value]
    }

    /**
     * One shared Gson instance serves the care program converters; the other Gson-based converters
     * create a new one per call.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromCareProgramObject(careProgramObject: CareProgramObject): String {
        return gson.toJson(careProgramObject)
    }

    @TypeConverter
    fun toCareProgramObject(json: String): CareProgramObject {
        val type = object : TypeToken<CareProgramObject>() {}.type
        return gson.fromJson(json, type)
    }

    @TypeConverter
    fun toCareProgramSubscription(json: String?): CareProgramSubscription? {
        return json?.let {
            gson.fromJson(it, CareProgramSubscription::class.java)
        }
    }

    @TypeConverter
    fun fromCareProgramSubscription(careProgramSubscription: CareProgramSubscription?): String? {
        return careProgramSubscription?.let {
            gson.toJson(it)
        }
    }

    @TypeConverter
    fun fromList(list: List<String>?): String? {
        return if (list == null) {
            null
        } else Gson().toJson(list)

    }

    @TypeConverter
    fun fromString(value: String?): List<String>? {
        return if ( value == null ) {
            null
        } else {
            // The anonymous TypeToken subclass carries List<String>, which a plain class literal
            // cannot express because of erasure.
            val listType = object : TypeToken<List<String>>() {

            }.type
            Gson().fromJson(value, listType)
        }
    }
}
