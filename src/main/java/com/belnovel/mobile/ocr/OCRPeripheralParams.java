package com.belnovel.mobile.ocr;

/**
 * Capture settings the OCR engine gives for a peripheral: the input image size, the viewfinder's
 * place on screen and the flash level. Filled by the engine.
 */
public class OCRPeripheralParams {
    public int inputImageWidth;
    public int inputImageHeight;
    public float flashBrightness;
    public double widthOfViewfinderVsScreen;
    public double viewfinderAspectRatio;
    public double widthOfViewfinderVsInputImage;
    public double viewfinderTopEdgeAsPercentOfWindow;
}
