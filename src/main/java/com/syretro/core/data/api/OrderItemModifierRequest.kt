/*
 * Serializable modifier entry nested in OrderItemRequest's modifiers list; quantity defaults to
 * one.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class OrderItemModifierRequest(
    val modifier_id: Int,
    val modifier_name: String,
    val modifier_price: Double,
    val quantity: Int = 1
)
