package com.belnovel.mobile.ble

import com.belnovel.common.GsonUtil
import com.belnovel.mobile.BelnovelMobile
import com.belnovel.mobile.record.Biometrics
import com.valtarel.me.testing.Host
import devicestub.BlePeripheral
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.InputStreamReader

/**
 * Issue 8, job 9, behind the SDK's licence gate (which refuses: see DevicesTest), at the controller
 * it guards: a blood pressure monitor and a thermometer from the catalogue, read through their GATT measurement bytes.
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

    private fun catalogue(): List<BluetoothPeripheral> =
        InputStreamReader(BelnovelMobile.getApplicationContext().assets.open("json/bluetooth.json")).use {
            GsonUtil.getInstance().fromJson(it, Array<BluetoothPeripheral>::class.java).toList()
        }
}
