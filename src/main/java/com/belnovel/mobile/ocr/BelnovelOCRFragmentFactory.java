package com.belnovel.mobile.ocr;

/**
 * Makes the OCR fragment the controller injects.
 */
final class BelnovelOCRFragmentFactory {

    private BelnovelOCRFragmentFactory() {
    }

    static BelnovelOCRFragment getInstance() {
        return new BelnovelTextureOCRFragment();
    }
}
