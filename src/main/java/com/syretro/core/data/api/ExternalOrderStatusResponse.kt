/*
 * Serializable reply pairing a success flag with an Order; decoding needs both fields.
 */
package com.syretro.core.data.api

import com.syretro.core.data.models.Order
import kotlinx.serialization.Serializable

@Serializable
data class ExternalOrderStatusResponse(
    val success: Boolean,
    val data: Order
)
