package com.syretro.core.data.printer

/**
 * total is printed as given, not computed from qty and price.
 */
data class ReceiptItem(
    val name: String,
    val qty: Int,
    val price: Double,
    val total: Double
)
