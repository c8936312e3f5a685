/*
 * Holds one stock audit entry for kotlinx.serialization; only audit_id is required.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * A missing total_items_counted decodes as 1, not 0.
 */
@Serializable
data class StockAuditLogItemDto(
    val audit_id: String,
    val count_date: String? = null,
    val status: String? = null,
    val total_items_counted: Int = 1,
    val total_variance_amount: Double = 0.0,
    val notes: String? = null,
    val created_at: String? = null,
)
