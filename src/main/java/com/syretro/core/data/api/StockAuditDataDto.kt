/*
 * Holds one stock audit entry comparing system and physical stock, serialized by
 * kotlinx.serialization with property names as keys.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * Keys missing from decoded input fall back to these defaults.
 */
@Serializable
data class StockAuditDataDto(
    val audit_id: String,
    val item_id: String,
    val item_name: String,
    val system_stock: Double,
    val physical_stock: Double,
    val variance: Double,
    val unit: String = "kg",
    val variance_cost: Double = 0.0,
    val reason: String = "Routine Daily Shift Audit",
    val timestamp: String = "Just now",
    val manager_name: String = "Manager"
)
