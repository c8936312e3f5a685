/*
 * Serializable reply holding a success flag, message text and ExternalOrderData; decoding needs
 * all three fields.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ExternalOrderResponse(
    val success: Boolean,
    val message: String,
    val data: ExternalOrderData
)
