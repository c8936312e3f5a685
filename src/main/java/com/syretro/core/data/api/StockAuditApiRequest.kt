/*
 * Serializable request body that records a physical stock count for one inventory item.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * When omitted, reason falls back to a fixed routine-audit text and notes to null.
 */
@Serializable
data class StockAuditApiRequest(
    val item_id: String,
    val physical_stock: Double,
    val reason: String? = "Routine Daily Shift Audit",
    val notes: String? = null,
)
