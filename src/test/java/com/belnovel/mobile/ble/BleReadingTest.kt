package com.belnovel.mobile.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.belnovel.common.GsonUtil
import com.belnovel.mobile.BelnovelMobile
import com.belnovel.mobile.record.Biometrics
import com.belnovel.mobile.record.Diabetes
import com.belnovel.mobile.record.Weight
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleDeviceServices
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.valtarel.me.testing.Host
import devicestub.BlePeripheral
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.InputStreamReader
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Behind the SDK's licence gate (which refuses: see DevicesTest), at the controller
 * it guards: each type of the catalogue read through its GATT measurement bytes, by the controller the SDK picks for
 * that type when the id has none of its own (RxBluetoothModule's ReadRequest).
 */
@RunWith(RobolectricTestRunner::class)
class BleReadingTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun bloodPressureMonitorReading() {
        val monitor = catalogue().single { it.peripheralID == 1002 }
        // flags: pulse present; systolic 120, diastolic 80, mean 93, pulse 72 (SFLOAT, little-endian)
        val measurement = byteArrayOf(0x04, 120, 0, 80, 0, 93, 0, 72, 0)
        val device = BlePeripheral.device("00:11:22:33:44:55", monitor.characteristic, measurement)

        val records = RxBloodPressureReadingController(device, monitor).prepareRxDevice(device).toList().blockingGet()

        val reading = records.single() as Biometrics
        assertEquals(listOf(120, 80, 72), listOf(reading.systolic, reading.diastolic, reading.restingHeartrate).map { it.toInt() })
    }

    @Test
    fun thermometerReading() {
        val thermometer = catalogue().single { it.peripheralID == 1004 }
        // flags: type present, Celsius; 36.6 as a FLOAT (mantissa 366, exponent -1); type 2 (body)
        val measurement = byteArrayOf(0x04, 0x6E, 0x01, 0x00, 0xFF.toByte(), 0x02)
        val device = BlePeripheral.device("00:11:22:33:44:66", thermometer.characteristic, measurement)

        val reading = RxThermometerReadingController(device, thermometer).prepareRxDevice(device).toList().blockingGet().single() as Biometrics

        assertEquals(listOf("36.6", 2), listOf(reading.temperature.toPlainString(), reading.extras["Thermometer Type"]))
    }

    @Test
    fun weightScaleReading() {
        val scale = catalogue().single { it.peripheralID == 1003 }
        // flags: kg, BMI and height present; weight 14080 x 0.005 kg, BMI 230 x 0.1, height 1750 x 0.001 m
        val measurement = byteArrayOf(0x08, 0x00, 0x37, 0xE6.toByte(), 0x00, 0xD6.toByte(), 0x06)
        val device = BlePeripheral.device("00:11:22:33:44:77", scale.characteristic, measurement)

        val reading = RxWeightScaleController(device, scale).prepareRxDevice(device).toList().blockingGet().single() as Weight

        assertEquals(listOf(70.4, 23.0, 175.0), listOf(reading.weight, reading.bmi, reading.height).map { it.toDouble() })
    }

    @Test
    fun pulseOximeterReading() {
        val oximeter = catalogue().single { it.peripheralID == 1005 }
        // flags 0; SpO2 and pulse as SFLOATs: first NaN while measuring, then 97 % and 72 bpm
        val measurements = arrayOf(byteArrayOf(0, 0xFF.toByte(), 0x07, 0xFF.toByte(), 0x07), byteArrayOf(0, 97, 0, 72, 0))
        val info = mutableMapOf(uuid("2A29") to "Acme".toByteArray(), uuid("2A24") to "OX-1".toByteArray(), uuid("2A2B") to ByteArray(0))
        val device = BlePeripheral.device("00:11:22:33:44:88", info, oximeter.characteristic, *measurements)

        val reading = RxBlePulseOxReadingController(device, oximeter).prepareRxDevice(device).toList().blockingGet().single() as Biometrics

        assertEquals(listOf(97, 72), listOf(reading.spo2, reading.restingHeartrate).map { it.toInt() })
        // device information read, and the current time (10 bytes) written first
        assertEquals(listOf("Acme", "OX-1", 10), listOf(reading.originalSource, reading.sourcePeripheral, info.getValue(uuid("2A2B")).size))
    }

    @Test
    fun heartRateMonitorReading() {
        val monitor = catalogue().single { it.peripheralID == 1006 }
        // flags bit 0 picks an 8- or 16-bit rate: 80, 0 (no contact), 72 (16-bit), 75
        val measurements = arrayOf(byteArrayOf(0, 80), byteArrayOf(0, 0), byteArrayOf(1, 72, 0), byteArrayOf(0, 75))
        val device = BlePeripheral.device("00:11:22:33:44:99", monitor.characteristic, *measurements)

        val reading = RxHeartRateReadingController(device, monitor).prepareRxDevice(device).toList().blockingGet().single() as Biometrics

        // the zero is dropped; min, median and max of the rest, resting = min
        val rates = with(reading) { listOf(minHeartRate, medianHeartRate, maxHeartRate, restingHeartrate) }
        assertEquals(listOf(72, 75, 80, 72), rates.map { it.toInt() })
    }

    @Test
    fun glucoseMeterHighReadingKeepsItsFlag() {
        val meter = catalogue().single { it.peripheralID == 1000 }
        // flags: concentration and sensor status present; 600 mg/dL (0.00600 kg/L) on 2026-12-15 10:30; status: result too high
        val measurement = BLEStandard.Glucose.Measurement().also {
            BLEStandard.Glucose.Measurement.parse(byteArrayOf(0x0A, 1, 0, 0xEA.toByte(), 0x07, 12, 15, 10, 30, 0, 0x58, 0xB2.toByte(), 0x11, 0x20, 0), it)
        }

        val reading = BLEStandard.Glucose.GlucoseReading(measurement, null).toRecord(meter)

        assertEquals(Diabetes.OutOfRange.HIGH, reading.outOfRange)
    }

    @Test
    fun microlifeMonitorSyncsAfterItsMemoryWasCleared() {
        // the reply: 33 bytes of header and index, two stored records (120/80, 72 bpm, 2026-06-10 14:30), a checksum
        val record = byteArrayOf(120, 80, 72, 0x8A.toByte(), 0x4E, 30, 26)
        val reply = ByteArray(33) + record + record + byteArrayOf(0)

        // the anchor saved before the clear was 5 records
        val response = RxBleMicrolifeBPReadingController.parseMeasurements(reply, 5)

        assertEquals(listOf(120, 120), response.measurementData.map { it.systolic })
    }

    @Test
    fun connectionDroppedWhileConnectingFails() {
        val monitor = catalogue().single { it.peripheralID == 1002 }
        // the link drops with status 8 (supervision timeout) before the connection is made
        val device = proxy<RxBleDevice> { name, _ -> if (name == "establishConnection") Observable.error<Any>(BleDisconnectedException("00:11:22:33:44:AA", 8)) else null }

        RxBloodPressureReadingController(device, monitor).prepareRxDevice(device).test().awaitDone(5, TimeUnit.SECONDS)
            .assertError { it is BelnovelBluetoothException && it.error == BluetoothError.ConnectionFailure }
    }

    @Test
    fun welchAllynMonitorReadingEndsWithItsDisconnect() {
        val mac = "00:11:22:33:44:BB"
        val monitor = GsonUtil.getInstance().fromJson(
            """{"id":22,"manufacturer":"Welch Allyn","model":"BP","type":"Blood Pressure Monitor","characteristicID":"2A35","readingTimeout":30}""", BluetoothPeripheral::class.java)
        monitor.setSessionData(mac, ConcurrentHashMap(mapOf<String, Any>("password" to byteArrayOf(1, 2, 3, 4)))) // kept from pairing
        // once its password is verified and the time written, the monitor sends 120/80 mmHg, 72 bpm, then disconnects (status 19)
        val readings = PublishSubject.create<ByteArray>()
        val connection = proxy<RxBleConnection> { name, args ->
            when (name) {
                "discoverServices" -> Single.just(RxBleDeviceServices(emptyList()))
                "getCharacteristic" -> Single.just(BluetoothGattCharacteristic(args[0] as UUID, 0, 0))
                "setupIndication" -> Observable.just(if ((args[0] as? BluetoothGattCharacteristic)?.uuid == BaseWelchAllynController.WELCH_ALLYN_PAIRING_CHARACTERISTIC_READ)
                    Observable.just(byteArrayOf(0xA1.toByte(), 5, 6, 7, 8)) else readings)
                "readCharacteristic" -> Single.just("BP-1".toByteArray())
                "writeCharacteristic" -> Single.just(args[1] as ByteArray).doAfterSuccess {
                    if (it[0] == BaseWelchAllynController.WELCH_ALLYN_COMMAND_SET_DATE_TIME.toByte()) {
                        readings.onNext(byteArrayOf(0, 120, 0, 80, 0, 0, 0, 0xE8.toByte(), 3, 0, 0, 72, 0))
                        readings.onError(BleDisconnectedException(mac, 19))
                    }
                }
                else -> null
            }
        }
        val device = proxy<RxBleDevice> { name, _ -> when (name) { "establishConnection" -> Observable.just(connection); "getMacAddress" -> mac; else -> null } }

        val reading = RxBleWelchAllynBPReadingController(device, monitor).prepareRxDevice(device).toList().blockingGet().single() as Biometrics

        assertEquals(listOf(120, 80, 72), listOf(reading.systolic, reading.diastolic, reading.restingHeartrate).map { it.toInt() })
    }

    private fun uuid(code: String) = CompatBluetoothUuid.getUUIDfrom16BitCode(code)

    /** A stand-in whose methods answer as [answer] says for the method's name and arguments. */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, m, args ->
            if (m.name == "hashCode") System.identityHashCode(self) else answer(m.name, args ?: arrayOf())
        } as T
}

/** The SDK's device catalogue as its asset holds it (its own lookups sit behind the licence gate). */
internal fun catalogue(): List<BluetoothPeripheral> =
    InputStreamReader(BelnovelMobile.getApplicationContext().assets.open("json/bluetooth.json")).use {
        GsonUtil.getInstance().fromJson(it, Array<BluetoothPeripheral>::class.java).toList()
    }
