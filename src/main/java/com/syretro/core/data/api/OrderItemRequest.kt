/*
 * Serializable order line item combining a menu item, its quantity and price, and nested modifier
 * entries.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class OrderItemRequest(
    val menu_item_id: Int,
    val variant_id: Int? = null,
    val quantity: Int,
    val price: Double,
    val special_instructions: String? = null,
    val modifiers: List<OrderItemModifierRequest> = emptyList()
)
