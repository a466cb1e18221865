/*
 * Adapts OCRPeripheral's static lookups to PeripheralFactory's builder interface, sharing its
 * feature-access check and cached peripheral list.
 */
package com.belnovel.mobile.ocr;

import com.belnovel.mobile.PeripheralFactory;

import java.util.List;

class OCRPeripheralBuilder implements PeripheralFactory.PeripheralBuilder<OCRPeripheral> {

    @Override
    public OCRPeripheral buildPeripheral(int peripheralId) {
        return OCRPeripheral.getPeripheralForID(peripheralId);
    }

    @Override
    public List<OCRPeripheral> getSupportedPeripherals() {
        return OCRPeripheral.getSupportedPeripherals();
    }
}
