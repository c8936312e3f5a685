package com.syretro.core.data.printer

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * date defaults to the moment the payload is built; tableName may be null or empty to skip the
 * table line.
 */
data class ReceiptPayload(
    val storeName: String,
    val branchName: String,
    val tableName: String?,
    val orderNumber: String,
    val date: String = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date()),
    val items: List<ReceiptItem>,
    val subtotal: Double,
    val tax: Double,
    val tip: Double,
    val total: Double,
    val paymentMethod: String,
    val paperWidthChars: Int
)
