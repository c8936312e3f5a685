package com.syretro.core.data.printer

/**
 * A bonded Bluetooth device as listed to the user; not every one is a printer.
 */
data class PrinterDeviceInfo(
    val name: String,
    val address: String,
    val isPaired: Boolean
)
