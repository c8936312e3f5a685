/*
 * Models one order as a serializable data class whose snake_case property names are used directly
 * as the serialized keys, with nested line items carried in a list.
 */
package com.syretro.core.data.models

import kotlinx.serialization.Serializable

/**
 * Only id, invoice_no and total_amount lack defaults, so decoding fails without them, while absent
 * keys fall back, e.g. payment_status to "pending"; payment_method becomes "cash" only when
 * missing, since an explicit null stays null.
 */
@Serializable
data class Order(
    val id: Int,
    val invoice_no: String,
    val total_amount: Double,
    val status_id: Int = 1,
    val status: String? = null,
    val payment_status: String = "pending",
    val order_type: String = "dine_in",
    val payment_method: String? = "cash",
    val table_id: Int? = null,
    val table_number: String? = null,
    val customer_id: Int? = null,
    val tax_amount: Double = 0.0,
    val discount_amount: Double = 0.0,
    val sub_total_amount: Double = 0.0,
    val kitchen_status: String? = null,
    val special_instructions: String? = null,
    val branch_id: Int? = null,
    val admin_id: Int? = null,
    val items: List<OrderItem> = emptyList(),
    val created_at: String? = null,
    val updated_at: String? = null
)
