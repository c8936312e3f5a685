/*
 * Serializable line item carrying a name, a quantity and a unit cost.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * When decoding, a missing item_id becomes null and a missing unit becomes kg.
 */
@Serializable
data class POLineItemDto(
    val item_id: String? = null,
    val item_name: String,
    val quantity: Double,
    val unit: String = "kg",
    val unit_cost: Double
)
