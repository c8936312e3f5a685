/*
 * Holds the serializable request body for creating an order: the branch, an optional table and
 * customer, the ordered items, and payment, discount, promo and delivery options.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * Property names are serialized exactly as written, so these snake_case names become the JSON
 * keys. Any field left unset takes its default, which is cash payment, a dine_in order, or null.
 */
@Serializable
data class CreateOrderRequest(
    val branch_id: Int,
    val table_id: Int? = null,
    val customer_id: Int? = null,
    val customer_phone: String? = null,
    val customer_name: String? = null,
    val items: List<OrderItemRequest>,
    val payment_method: String = "cash",
    val order_type: String = "dine_in",
    val special_instructions: String? = null,
    val discount_percentage: Double? = null,
    val discount_amount: Double? = null,
    val promo_code: String? = null,
    val settle_now: Boolean? = null,
    val delivery_address: String? = null
)
