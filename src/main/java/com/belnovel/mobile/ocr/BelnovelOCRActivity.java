/*
 * Runs one OCR reading for a calling app and returns the outcome as the activity result. onCreate
 * reads the peripheral id, optional unit enums and optional image path from the launching intent,
 * resolves the OCRPeripheral and builds a BelnovelOCRController for it. Once camera permission is
 * granted, either already or through the launcher, the controller's fragment is added to
 * R.id.ocr_container. When the controller reports a completed reading, resultListener writes the
 * image, fills the result intent and finishes. An unknown id shows a dialog instead, whose button
 * cancels and finishes.
 */
package com.belnovel.mobile.ocr;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.Peripheral;
import com.belnovel.mobile.record.Record;
import com.belnovel.mobile.record.Unit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BelnovelOCRActivity extends FragmentActivity {

    public static final int ACTION_READ_OCR = 99;
    public static final String PERIPHERAL_ID = "peripheral_id";
    /**
     * Callers must put their extras under these exact literal strings. The unit extras are cast
     * straight to Unit.Glucose and Unit.Temperature, so any other type fails in onCreate.
     */
    public static final String GLUCOSE_UNIT_KEY = "gluecose_unit_key";
    public static final String TEMPERATURE_UNIT_KEY = "temperature_unit_key";
    public static final String IMAGE_PATH = "image_path";
    // Result extras
    public static final String PERIPHERAL_KEY = "peripheral";
    public static final String RECORD_KEY = "record";
    public static final String IMAGE_KEY = "image";
    // Result code
    public static final int ERROR_WRITING_FILE = 10;

    private BelnovelOCRController ocr;
    private AlertDialog peripheralDialog;
    private Uri imageUri;

    // When OCR is complete, store the image and return the record to the client app
    private final BelnovelOCRResultListener resultListener = new BelnovelOCRResultListener() {
        // Kept in a final field because the controller holds its listener only through a
        // WeakReference. Without this strong reference, the listener could be collected and the
        // result never delivered.
        @Override
        public void didCompleteReading(Record record, Bitmap image, OCRPeripheral peripheral) {

            int result = RESULT_OK;
            Intent intent = new Intent();
            intent.putExtra(PERIPHERAL_KEY, peripheral);
            intent.putExtra(RECORD_KEY, record);

            // With no IMAGE_PATH extra, nothing is written and IMAGE_KEY is absent from the
            // result.
            if (imageUri != null) {
                File imageFile = new File(imageUri.getPath());
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(imageFile);
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                    // The path is added only if compress returns without throwing.
                    intent.putExtra(IMAGE_KEY, imageUri.getPath());
                } catch (Exception e) {
                    BelnovelLog.e(e);
                    result = ERROR_WRITING_FILE;
                } finally {
                    // Closing in finally releases the stream even when compress throws. A failed
                    // close is only logged and leaves the result code as it was.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        BelnovelLog.e(e);
                    }
                }
            }
            setResult(result, intent);
            finish();
        }

        // Intermediate results are ignored; only the completed reading ends the activity.
        @Override
        public void didProcessResult(VitalSnapResult vsResult) { }
    };

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. A denial cancels; a grant adds the same fragment as the
     * already-granted path in onCreate.
     */
    private final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (!granted) {
                    Toast.makeText(getApplicationContext(), "Camera permission denied!", Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    // ocr is set here, since the launcher is only launched after initOCR.
                    ocr.injectOCRFragment(getSupportFragmentManager().beginTransaction(), R.id.ocr_container).commit();
                }
            });

    /**
     * A unit is used only when it matches the peripheral's type. For example, a Thermometer with
     * only a glucose unit gets the unit-less controller. The null check keeps the first controller
     * if this is called again.
     */
    private void initOCR(@NonNull OCRPeripheral ocrPeripheral, Unit.Glucose glucoseUnit, Unit.Temperature temperatureUnit) {
        if (ocr == null) {
            if (ocrPeripheral.getType().equals(Peripheral.PeripheralType.GlucoseMeter) && glucoseUnit != null) {
                ocr = BelnovelOCRController.initWithOCRPeripheral(ocrPeripheral, glucoseUnit);
            } else if (ocrPeripheral.getType().equals(Peripheral.PeripheralType.Thermometer) && temperatureUnit != null) {
                ocr = BelnovelOCRController.initWithOCRPeripheral(ocrPeripheral, temperatureUnit);
            } else {
                ocr = BelnovelOCRController.initWithOCRPeripheral(ocrPeripheral);
            }
            ocr.setListener(resultListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int peripheralId;
        Intent intent = getIntent();
        Unit.Glucose glucoseUnit = null;
        Unit.Temperature temperatureUnit = null;
        Bundle bundle = intent.getExtras();

        // The layout must be set before the fragment is added into R.id.ocr_container.
        setContentView(R.layout.activity_ocr);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // A missing id reads as 0, which is then looked up like any other id.
        peripheralId = bundle.getInt(PERIPHERAL_ID);
        if (bundle.containsKey(GLUCOSE_UNIT_KEY)) {
            glucoseUnit = (Unit.Glucose) bundle.get(GLUCOSE_UNIT_KEY);
        }
        if (bundle.containsKey(TEMPERATURE_UNIT_KEY)) {
            temperatureUnit = (Unit.Temperature) bundle.get(TEMPERATURE_UNIT_KEY);
        }
        final String imagePath = getIntent().getStringExtra(IMAGE_PATH);
        if (imagePath != null) {
            imageUri = Uri.parse(imagePath);
        } else {
            imageUri = null;
        }
        OCRPeripheral ocrPeripheral = OCRPeripheral.getPeripheralForID(peripheralId);
        // The activity stays open until the user presses Ok.
        if (ocrPeripheral == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            peripheralDialog = builder.setMessage("Peripheral Id not recognized").setPositiveButton("Ok", (dialog, which) -> {
                dialog.dismiss();
                setResult(RESULT_CANCELED);
                finish();
            }).create();
            peripheralDialog.show();
        } else {
            initOCR(ocrPeripheral, glucoseUnit, temperatureUnit);

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
            } else {
                ocr.injectOCRFragment(getSupportFragmentManager().beginTransaction(), R.id.ocr_container).commit();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (peripheralDialog != null) {
            peripheralDialog.dismiss();
        }
    }

}
