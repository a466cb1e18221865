/*
 * Connects an RxAndroidBle client to the app's BluetoothComponent contract and runs each Bluetooth
 * request as a suspending call. Construction installs `errorHandler` as RxJava's global error
 * handler, routes RxAndroidBle's own logging into BelnovelLog, and registers a session listener
 * that wipes background peripherals and stored known devices when a session stops.
 * `requestExecutor` dispatches on request type: scans bridge an Rx Single into a cancellable
 * coroutine, reads and pairs pick a controller by peripheral ID and suspend on it, and monitor
 * requests are handed to `backgroundDelegate`. The lazily built scanners share one
 * `lastSeenScanTimes` map. `backgroundDelegate` is told when each foreground scan and each read or
 * pair starts and ends.
 */
package com.belnovel.mobile.ble

import android.content.Context
import com.polidea.rxandroidble2.LogConstants
import com.polidea.rxandroidble2.LogOptions
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.internal.RxBleLog
import com.belnovel.common.BelnovelLog
import com.belnovel.mobile.InvalidUserException
import com.belnovel.mobile.Peripheral
import com.belnovel.mobile.Session
import com.belnovel.mobile.User
import com.belnovel.mobile.record.Record
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

class RxBluetoothModule(context: Context,
                        val client: RxBleClient = RxBleClient.create(context),
                        session: Session = Session.getInstance()
                        ) : BluetoothComponent {

    init {
        // The RxJava handler is process-wide, so every module constructed replaces the handler set
        // by the previous one. In RxJava 2, errors that cannot be delivered to a subscriber, such
        // as those arriving after disposal, go to this handler instead of the default crash.
        RxJavaPlugins.setErrorHandler(errorHandler)
        // VERBOSE lets every library message through to the logger below. Full UUIDs and attribute
        // values are logged, but MAC addresses are truncated.
        RxBleLog.updateLogOptions(
            LogOptions.Builder()
                .setLogLevel(LogConstants.VERBOSE)
                .setLogger { level, tag, msg ->
                    // Forward RxAndroidBle logs to BelnovelLog under the library's tag
                    BelnovelLog.setNextTag(tag.removePrefix("RxBle#"))
                    // The tag is set just before each message so it applies to that call. For
                    // example, "RxBle#ClientOperationQueue" becomes "ClientOperationQueue". Levels
                    // outside the five listed are dropped.
                    when (level) {
                        LogConstants.VERBOSE -> BelnovelLog.v(msg)
                        LogConstants.DEBUG -> BelnovelLog.d(msg)
                        LogConstants.INFO -> BelnovelLog.i(msg)
                        LogConstants.WARN -> BelnovelLog.w(msg)
                        LogConstants.ERROR -> BelnovelLog.e(msg)
                        else -> Unit
                    }
                }
                .setUuidsLogSetting(LogConstants.UUIDS_FULL)
                .setMacAddressLogSetting(LogConstants.MAC_ADDRESS_TRUNCATED)
                .setShouldLogAttributeValues(true)
                .build()
        )

        // Only session stop has an effect; session start is a no-op.
        session.addSessionConnectionListener(object : Session.SessionConnectionListener {
            override fun onSessionStarted(user: User) {
            }

            override fun onSessionStopped(user: User, unsentRecords: MutableList<Record>?) {
                // An empty set leaves the background delegate with no peripherals. Clearing the
                // stored known devices means a later session starts with none, because reads and
                // pairs add to that store only on success.
                backgroundDelegate.onPeripheralsChanged(setOf())
                BLESharedPrefsManager.clear()
            }
        })
    }

    /**
     * A single map instance is passed to both the foreground and background scanners, so last-seen
     * times written by one are visible to the other.
     */
    private val lastSeenScanTimes = mutableMapOf<String, Long>()

    /**
     * Built on first use. The same instance is reused by the background scanner and by the
     * advertised-scale controller for IDs 16 and 17.
     */
    internal val peripheralScanner: RxBlePeripheralScanner by lazy {
        RxBlePeripheralScanner(client, lastSeenScanTimes)
    }

    /**
     * Receives only the context and is used solely as an input to `backgroundPeripheralScanner`.
     */
    private val backgroundScanner: BackgroundPeripheralScanner by lazy {
        BackgroundPeripheralScanner(context)
    }

    /**
     * Touching this builds `peripheralScanner` and `backgroundScanner` too if they do not yet
     * exist.
     */
    internal val backgroundPeripheralScanner: RxBackgroundPeripheralScanner by lazy {
        RxBackgroundPeripheralScanner(client, peripheralScanner, backgroundScanner, lastSeenScanTimes)
    }

    @ExperimentalCoroutinesApi
    override val requestExecutor: RequestExecutor by lazy {
        // Each branch returns its own result type and is cast to T unchecked. A caller that
        // expects a different result type than its request produces gets a ClassCastException at
        // the use site, not here.
        object : RequestExecutor {
            /**
             * For a ScanRequest, results for the peripheral are parsed into BluetoothScanResult
             * and filtered by the optional predicate (null accepts all). `firstOrError` takes the
             * first match and disposes the scan, and a scan that ends with no match fails with
             * NoSuchElementException, which maps to CommunicationFailure. On subscribe the code
             * logs, calls onStart, and tells the delegate a foreground scan began. `doOnEvent`
             * sits before error mapping, so onCompleted receives the raw throwable, not the mapped
             * one. The first `doFinally` stops the foreground-scan state on success, error or
             * disposal.
             */
            @Throws(BelnovelBluetoothException::class)
            override suspend fun <T : BluetoothResult> enqueue(request: BluetoothRequest<T>): T = when(request) {
                is ScanRequest -> suspendCancellableCoroutine<BluetoothScanResult> { continuation ->

                    val disposable = peripheralScanner.scanInForeground(request.peripheral)
                        .map { BluetoothScanResult(it.peripheral, it.device.bluetoothDevice, CompatScanRecord.parseFromBytes(it.scanRecord.bytes)) }
                        .filter { request.scanPredicate?.test(it) ?: true }
                        .firstOrError()
                        .doOnSubscribe { BelnovelLog.d("ScanRequest for peripheral: ${request.peripheral.peripheralID}") }
                        .doOnSubscribe { request.onStart?.onStart() }
                        .doOnSubscribe { backgroundDelegate.onForegroundScanStart() }
                        .doOnEvent { _, t -> request.onCompleted?.onComplete(t) }
                        .doFinally { backgroundDelegate.onForegroundScanStop() }
                        .onErrorResumeNext { t ->
                            Single.error(
                                when (t) {
                                    is BelnovelBluetoothException -> t
                                    is TimeoutException -> BelnovelBluetoothException(BluetoothError.ConnectionTimeout, cause = t)
                                    else -> BelnovelBluetoothException(BluetoothError.CommunicationFailure, cause = t)
                                }
                            )
                        }
                        .doFinally {
                            // Placed after error mapping, this runs on every termination,
                            // including disposal caused by coroutine cancellation.
                            BelnovelLog.d("ScanRequest completed for request.peripheral: ${request.peripheral.peripheralID}")
                        }
                        .subscribe({
                            // Resumes the suspended `enqueue` with the first matching scan result.
                            continuation.resume(it)
                        }, { e ->
                            continuation.resumeWithException(e)
                        })
                    // Cancelling the coroutine disposes the Rx chain, which stops the scan and
                    // runs both `doFinally` blocks.
                    continuation.invokeOnCancellation { if (!disposable.isDisposed) disposable.dispose() }
                } as T

                is ReadRequest -> try {
                    // For reads, the controller is created before `onStart` is called. If creation
                    // throws, onStart and onRequestStart are skipped, but onCompleted and the
                    // finally block still run.
                    BelnovelLog.d("ReadRequest started with peripheral ${request.peripheral.peripheralID} and device ${request.device.address}")
                    // Reading controller by peripheral ID, falling back to the generic controller for the peripheral type
                    val controller = when (request.peripheral.peripheralID) {
                        // Known IDs map to device-specific controllers. IDs 16 and 17 share one
                        // controller class that gets the shared scanner and a per-ID config. ID 33
                        // uses the same class as 32 with the extra license name. IDs 13, 32 and 33
                        // also receive the context.
                        2 -> RXADBloodPressureReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        3 -> RxPyleBPReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        11 -> RxPyleScaleReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        13 -> RxNoninReadingController(context, client.getBleDevice(request.device.address), request.peripheral)
                        14 -> RxADScaleReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        16, 17 -> RxScaleAdvertisedController(peripheralScanner, client.getBleDevice(request.device.address), request.peripheral, RxScaleAdvertisedConfigFactory.getScaleConfig(request.peripheral.peripheralID))
                        18 -> RxForacareThermometerReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        19 -> ForaCareBPReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        20 -> ForaCareGlucoseReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        21 -> RxBleWelchAllynScaleReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        22 -> RxBleWelchAllynBPReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        24, 34, 42 -> RxBleOmronBPController(client.getBleDevice(request.device.address), request.peripheral, BluetoothController.ControllerMode.READ)
                        25 -> ChoiceMmedSPO2ReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        26 -> ChoiceMMedScaleReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        27 -> RxBleOmronScaleController(client.getBleDevice(request.device.address), request.peripheral, BluetoothController.ControllerMode.READ)
                        32 -> RxBleAgamatrixReadingController(context, client.getBleDevice(request.device.address), request.peripheral)
                        33 -> RxBleAgamatrixReadingController(context, client.getBleDevice(request.device.address), request.peripheral, "cvs_advanced.license")
                        35 -> RxBleMicrolifeBPReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        36 -> ZewaScaleReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        37 -> RxZewaPulseOxReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        39, 41 -> RxBuererScaleReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        43 -> RxReliOnGlucoseReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        44 -> Zewa21300V2ScaleReadingController(client.getBleDevice(request.device.address), request.peripheral)
                        else -> when (request.peripheral.type) {
                            // Unlisted IDs fall back on peripheral type. For example, an unlisted
                            // ID of type Thermometer uses RxThermometerReadingController. Any
                            // other type throws UnsupportedOperationException, which the catch
                            // below turns into CommunicationFailure.
                            Peripheral.PeripheralType.Thermometer -> RxThermometerReadingController(client.getBleDevice(request.device.address), request.peripheral)
                            Peripheral.PeripheralType.BloodPressure -> RxBloodPressureReadingController(client.getBleDevice(request.device.address), request.peripheral)
                            Peripheral.PeripheralType.HeartRate -> RxHeartRateReadingController(client.getBleDevice(request.device.address), request.peripheral)
                            Peripheral.PeripheralType.GlucoseMeter -> RxBleGlucoseReadingController(client.getBleDevice(request.device.address), request.peripheral)
                            Peripheral.PeripheralType.WeightScale -> RxWeightScaleController(client.getBleDevice(request.device.address), request.peripheral)
                            Peripheral.PeripheralType.PulseOximeter -> RxBlePulseOxReadingController(client.getBleDevice(request.device.address), request.peripheral)
                            else -> throw UnsupportedOperationException()
                        }
                    }
                    // The order is onStart, then the delegate hears of the request for this
                    // address, then the coroutine suspends until the controller yields its
                    // records.
                    request.onStart?.onStart()
                    backgroundDelegate.onRequestStart(request.device.address)
                    val records = controller.suspend()
                    // The device is stored as known only after a successful read.
                    ReadResult(request.device, request.peripheral, records).also {
                        BLESharedPrefsManager.addKnownDevice(request.device.address, request.peripheral)
                    }.also {
                        // A null argument signals success to the callback.
                        request.onCompleted?.onComplete(null)
                    }
                } catch (t: Throwable) {
                    // On read, failures that are neither Belnovel errors nor timeouts become
                    // CommunicationFailure. The pair branch maps the same cases to PairingFailure.
                    val bluetoothException = when (t) {
                        is BelnovelBluetoothException -> t
                        is TimeoutException -> BelnovelBluetoothException(BluetoothError.ConnectionTimeout, cause = t)
                        else -> BelnovelBluetoothException(BluetoothError.CommunicationFailure, cause = t)
                    }
                    // The callback gets the mapped exception, the same one rethrown to the caller.
                    request.onCompleted?.onComplete(bluetoothException)
                    throw bluetoothException
                } finally {
                    // Runs on success and on failure, pairing with `onRequestStart` above whenever
                    // that call was reached.
                    backgroundDelegate.onRequestComplete(request.device.address)
                    BelnovelLog.d("ReadRequest completed with peripheral ${request.peripheral.peripheralID} and device ${request.device.address}")
                } as T

                is PairRequest -> try {
                    // Pairing uses its own ID table. Unlike reads, unknown IDs fall back to the
                    // generic RxBleScanningController instead of throwing.
                    BelnovelLog.d("PairRequest started with peripheral ${request.peripheral.peripheralID} and device ${request.device.address}")
                    // Pairing controller by peripheral ID
                    val controller: BluetoothOperationDriver = when (request.peripheral.peripheralID) {
                        2 -> RXADBloodPressureScanningController(client.getBleDevice(request.device.address), request.peripheral)
                        14 -> RxADScanningController(client.getBleDevice(request.device.address), request.peripheral)
                        15, 38 -> TrueMetrixRxScanningController(client.getBleDevice(request.device.address), request.peripheral)
                        20 -> ForaCareGlucoseScanningController(client.getBleDevice(request.device.address), request.peripheral)
                        // Four IDs share the WelchAllyn scanning controller, and 23, 29 and 30
                        // share the Roche one.
                        21, 22, 36, 37 -> RxBleWelchAllynScanningController(client.getBleDevice(request.device.address), request.peripheral)
                        23, 29, 30 -> RocheRxAccuCheckScanningController(client.getBleDevice(request.device.address), request.peripheral)
                        24, 34, 42 -> RxBleOmronBPController(client.getBleDevice(request.device.address), request.peripheral, BluetoothController.ControllerMode.PAIR)
                        27 -> RxBleOmronScaleController(client.getBleDevice(request.device.address), request.peripheral, BluetoothController.ControllerMode.PAIR)
                        32 -> RxBleAgamatrixScanningController(context, client.getBleDevice(request.device.address), request.peripheral)
                        33 -> RxBleAgamatrixScanningController(context, client.getBleDevice(request.device.address), request.peripheral, "cvs_advanced.license")
                        35 -> RxBleMicrolifeBPScanningController(client.getBleDevice(request.device.address), request.peripheral)
                        39,
                        41 -> RxBuererScalePairingController(client.getBleDevice(request.device.address), request.peripheral)
                        43 -> RxReliOnGlucosePairingController(client.getBleDevice(request.device.address), request.peripheral)
                        // ID 44 needs the scan record from the request. A null record throws
                        // NullPointerException here, which the catch maps to PairingFailure.
                        44 -> Zewa21300V2ScalePairingController(client.getBleDevice(request.device.address), request.peripheral, request.scanRecord!!)
                        else -> RxBleScanningController(client.getBleDevice(request.device.address), request.peripheral)
                    }
                    request.onStart?.onStart()
                    backgroundDelegate.onRequestStart(request.device.address)
                    // OS-level pairing happens before the controller runs. A failure there skips
                    // the controller and goes to the catch.
                    if (request.peripheral.requiresOSPairing) {
                        request.device.pairWithOS(context)
                    }

                    // Suspends until the pairing controller finishes; its records are carried in
                    // the PairResult.
                    val records = controller.suspend()
                    PairResult(request.device, request.peripheral, records).also {
                        // Reads the address and peripheral back from the result, which were built
                        // from the request's own values.
                        BLESharedPrefsManager.addKnownDevice(it.device.address, it.peripheral)
                    }.also {
                        request.onCompleted?.onComplete(null)
                    }
                } catch (t: Throwable) {
                    // Mapping matches the read branch except that the fallback category is
                    // PairingFailure.
                    val bluetoothException = when (t) {
                        is BelnovelBluetoothException -> t
                        is TimeoutException -> BelnovelBluetoothException(BluetoothError.ConnectionTimeout, cause = t)
                        else -> BelnovelBluetoothException(BluetoothError.PairingFailure, cause = t)
                    }
                    request.onCompleted?.onComplete(bluetoothException)
                    throw bluetoothException
                } finally {
                    // Balances `onRequestStart`, and because it is in a finally block it runs even
                    // when pairing fails.
                    backgroundDelegate.onRequestComplete(request.device.address)
                    BelnovelLog.d("PairRequest completed with peripheral ${request.peripheral.peripheralID} and device ${request.device.address}")
                } as T

                is MonitorDeviceRequest -> run {
                    // Monitor requests talk to no device; they only change background monitoring
                    // through the delegate.
                    BelnovelLog.d("MonitorDeviceRequest started with device ${request.device.address}")

                    try {
                        // onStart fires before the user check, so a rejected request still sees
                        // onStart followed by onCompleted with the error.
                        request.onStart?.onStart()
                        // Only enabling monitoring is refused for the default user; disabling is
                        // always passed through.
                        if (request.enable && session.user == User.DEFAULT_USER)
                            throw BelnovelBluetoothException(BluetoothError.NoUser, cause = InvalidUserException("Default user cannot perform this action"))

                        // The delegate call comes after the user check, so a refused request never
                        // reaches it.
                        backgroundDelegate.onBackgroundMonitorRequest(request)
                        // The result simply echoes the device and the enable flag from the
                        // request.
                        MonitorDeviceResult(request.device, request.enable).also {
                            request.onCompleted?.onComplete(null)
                            BelnovelLog.d("MonitorDeviceRequest completed with device ${request.device.address}")
                        }
                    } catch (t: BelnovelBluetoothException) {
                        request.onCompleted?.onComplete(t)
                        throw t
                    }
                } as T
            }
        }
    }


    /**
     * First access builds the whole scanner chain through `backgroundPeripheralScanner`. Scan
     * hooks, read and pair bookkeeping, monitor requests and the session-stop listener all use
     * this one instance.
     */
    override val backgroundDelegate by lazy {
        BackgroundBluetoothDelegate(backgroundPeripheralScanner)
    }
}
