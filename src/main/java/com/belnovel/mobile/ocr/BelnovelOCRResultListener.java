package com.belnovel.mobile.ocr;

import android.graphics.Bitmap;

import com.belnovel.mobile.record.Record;

/**
 * Told of the OCR fragment's results, on the main thread.
 */
public interface BelnovelOCRResultListener {
    /**
     * A reading converged into a record; the bitmap is the frame it was read from.
     */
    void didCompleteReading(Record record, Bitmap bitmap, OCRPeripheral peripheral);

    /**
     * A frame was read; the result may not have converged yet.
     */
    void didProcessResult(VitalSnapResult result);
}
