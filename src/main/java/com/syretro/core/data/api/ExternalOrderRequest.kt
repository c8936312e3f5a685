/*
 * Serializable order payload of customer data, an order type string and item lines, with payment
 * method and notes optional and null by default.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ExternalOrderRequest(
    val customer: ExternalCustomerData,
    val order_type: String,
    val items: List<ExternalOrderItemRequest>,
    val payment_method: String? = null,
    val notes: String? = null
)
