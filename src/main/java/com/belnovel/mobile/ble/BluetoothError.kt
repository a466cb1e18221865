/*
 * Names each way a Bluetooth request can fail, from a missing user session or licence to pairing,
 * connection, reading and timeout failures, or Bluetooth or location being off. Each constant
 * carries a fixed English message.
 */
package com.belnovel.mobile.ble

/**
 * Why a Bluetooth request failed.
 */
enum class BluetoothError(val message: String) {
    NoUser("There is no valid user session"),
    PairingFailure("Pairing with the peripheral failed"),
    CommunicationFailure("Communication with the peripheral failed"),
    NoReading("The peripheral sent no reading"),
    Cancelled("The operation was cancelled"),
    ConnectionFailure("Could not connect to the peripheral"),
    ConnectionTimeout("Connecting to the peripheral timed out"),
    ReadingTimeout("Reading from the peripheral timed out"),
    BluetoothTurnedOff("Bluetooth is turned off"),
    InvalidPermissions("Bluetooth or location permissions are missing"),
    LocationIsOff("Location services are turned off"),
    INVALID_LICENSE("This application is not licensed for Bluetooth peripherals"),
}
