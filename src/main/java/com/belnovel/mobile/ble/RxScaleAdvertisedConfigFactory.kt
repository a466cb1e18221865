package com.belnovel.mobile.ble

/**
 * Advertisement decoding settings of the scales that send their weight in manufacturer data
 * (peripherals 16 and 17).
 */
internal object RxScaleAdvertisedConfigFactory {

    @JvmStatic
    fun getScaleConfig(peripheralId: Int): RxAdvertisedReadingController.ScaleConfig = when (peripheralId) {
        16 -> RxAdvertisedReadingController.ScaleConfig(0x0100, 0x00, 0x0, 0x2, 0x4, 1)
        17 -> RxAdvertisedReadingController.ScaleConfig(0x0101, 0x00, 0x0, 0x2, 0x4, 1)
        else -> throw IllegalArgumentException("No advertised scale config for peripheral $peripheralId")
    }
}
