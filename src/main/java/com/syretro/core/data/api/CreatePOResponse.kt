/*
 * Carries the reply to creating a purchase order: a status, plus an optional message and order.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class CreatePOResponse(
    val status: String,
    val message: String? = null,
    val data: PurchaseOrderDto? = null
)
