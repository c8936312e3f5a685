/*
 * Holds an order's id, invoice number and total; the snake_case property names are the serialized
 * keys.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ExternalOrderData(
    val order_id: Int,
    val invoice_no: String,
    val total_amount: Double
)
