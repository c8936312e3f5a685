/*
 * Wraps a status and the audit entries from one API response.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * A missing data field decodes as an empty list.
 */
@Serializable
data class StockAuditLogsApiResponse(
    val status: String,
    val data: List<StockAuditLogItemDto> = emptyList(),
)
