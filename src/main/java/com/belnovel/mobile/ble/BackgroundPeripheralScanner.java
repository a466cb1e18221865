/*
 * Runs an Android BLE scan whose matches are delivered as broadcasts to
 * BackgroundBluetoothScanReceiver through a PendingIntent instead of an in-process callback.
 * startScan stops any scan this instance already started before beginning a new one. stopScan ends
 * that scan and cancels the PendingIntent. The scanning flag is the only state the two methods
 * share.
 */
package com.belnovel.mobile.ble;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.BelnovelMobile;

import java.util.List;

/**
 * Scanner utility used to perform registered background scans for BLE peripherals (API level 26+)
 */
@RequiresApi(api = Build.VERSION_CODES.O)
class BackgroundPeripheralScanner {
    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;
    private final ScanSettings scanSettings;
    /**
     * Set only after a scan has been handed to the system, so stopScan does nothing unless
     * startScan actually started one.
     */
    private boolean scanning = false;


    /**
     * Default Constructor used to obtain the application's BluetoothAdapter and create the default
     * ScanSettings
     */
    @SuppressWarnings("unused")
    BackgroundPeripheralScanner(Context context){
        this.context = context;

        BluetoothManager bluetoothManager = (BluetoothManager) context.
                getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Reports every matching advertisement at balanced power, and a single sticky-matched
        // advertisement is enough to count as a match.
        scanSettings = new ScanSettings.Builder()
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                .setMatchMode(ScanSettings.MATCH_MODE_STICKY)
                .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
                .build();
    }

    /**
     * Testing Constructor that allows for injection of BluetoothAdapter and ScanSettings
     * @param bluetoothAdapter
     * @param scanSettings
     */
    @SuppressWarnings("unused")
    BackgroundPeripheralScanner(Context context, BluetoothAdapter bluetoothAdapter, ScanSettings scanSettings){
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
        this.scanSettings = scanSettings;
    }

    /**
     * Creates a PendingIntent for the BackgroundBluetoothScanReceiver class
     * @return PendingIntent for the BackgroundBluetoothScanReceiver
     */
    @SuppressLint("WrongConstant")
    private static PendingIntent createPendingIntent(Context context){
        Intent intent = new Intent(context, BackgroundBluetoothScanReceiver.class);
        intent.setAction("read_from_peripheral");
        // The fixed request code 999 and the fixed action make every call yield an equivalent
        // PendingIntent, which is how stopScan and cancel reach the scan started earlier.
        // FLAG_MUTABLE allows the system to add the scan results to the intent.
        return PendingIntent.getBroadcast(BelnovelMobile.getApplicationContext(), 999, intent,
                PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Starts a background scan for the given ScanFilters
     * @param filters
     */
    void startScan(List<ScanFilter> filters){
        // Stopping first keeps at most one scan running per instance when startScan is called
        // repeatedly.
        if(scanning) stopScan();
        BluetoothLeScanner scanner = bluetoothAdapter != null?
                bluetoothAdapter.getBluetoothLeScanner(): null;

        // With no adapter, no scanner (for example while Bluetooth is off) or an empty filter
        // list, nothing starts and scanning stays false.
        if(scanner != null && !filters.isEmpty()) {
            BelnovelLog.d("Starting Android passive background scanning.");
            scanner.startScan(filters, scanSettings, createPendingIntent(context));
            scanning = true;
        }
    }

    /**
     * Stops a currently running background scan
     */
    void stopScan(){
        if(scanning) {
            BelnovelLog.d("Stopping Android passive background scanning.");
            BluetoothLeScanner scanner = bluetoothAdapter != null ?
                    bluetoothAdapter.getBluetoothLeScanner() : null;
            if (scanner != null) {
                scanner.stopScan(createPendingIntent(context));
            }
            // Cancelled even when no scanner could be obtained, so the PendingIntent does not
            // outlive the scan.
            createPendingIntent(context).cancel();
            scanning = false;
        }
    }
}
