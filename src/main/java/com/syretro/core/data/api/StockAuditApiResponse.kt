/*
 * Models a stock audit API reply with a required status and optional message and data.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * Because message and data have null defaults, kotlinx.serialization can decode replies that omit
 * them, but status must be present.
 */
@Serializable
data class StockAuditApiResponse(
    val status: String,
    val message: String? = null,
    val data: StockAuditDataDto? = null,
)
