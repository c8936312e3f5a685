package com.syretro.core.data.models

import kotlinx.serialization.Serializable

// Line item of an order
@Serializable
data class OrderItem(
    val id: Int? = null,
    val order_id: Int? = null,
    val menu_item_id: Int = 0,
    val variant_id: Int? = null,
    val item_name: String = "",

    val quantity: Int = 1,
    val unit: String? = null,
    val price: Double = 0.0,
    val total_price: Double = 0.0,

    val special_instructions: String? = null
)
