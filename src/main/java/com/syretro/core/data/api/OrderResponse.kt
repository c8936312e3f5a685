/*
 * Serializable wrapper that pairs a status string with an Order.
 */
package com.syretro.core.data.api

import com.syretro.core.data.models.Order
import kotlinx.serialization.Serializable

@Serializable
data class OrderResponse(
    val status: String,
    val order: Order
)
