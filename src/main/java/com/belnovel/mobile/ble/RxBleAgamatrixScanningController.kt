/*
 * Runs a pairing session that authorizes with the peripheral using a license file read through the
 * context, then writes a time value. The session yields no records, only completion or an error.
 */
package com.belnovel.mobile.ble

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.belnovel.mobile.ble.BluetoothController.ControllerMode
import com.belnovel.mobile.record.Record
import io.reactivex.Observable

class RxBleAgamatrixScanningController(
        private val context: Context,
        device: RxBleDevice,
        peripheral: BluetoothPeripheral,
        private val licenseFileName: String = "agamatrix.license"
) : RxBleScanningController(device, peripheral) {

    /**
     * Authorizes with the peripheral using the license file, then writes the current time. Emits no records.
     */
    override fun handleConnection(connection: RxBleConnection): Observable<Record> {
        // andThen subscribes to the time write only after authorization completes, so an
        // authorization error skips the write.
        return handleAuthorization(context, connection, licenseFileName)
                .andThen(writeCustomTime(connection))
                .andThen(Observable.empty())
    }

    override fun operation(): ControllerMode = ControllerMode.PAIR
}
