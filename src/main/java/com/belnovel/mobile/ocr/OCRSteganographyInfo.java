package com.belnovel.mobile.ocr;

/**
 * Bytes the OCR engine asks to be hidden in the converged image, and where: one row of pixels
 * starting at (xCoordVsTopLeft, yCoordVsTopLeft), three bytes a pixel.
 */
public class OCRSteganographyInfo {
    public byte[] bytes;
    public int byteCount;
    public int xCoordVsTopLeft;
    public int yCoordVsTopLeft;
}
