/*
 * Holds a decoded purchase-order list reply: a status string and its orders.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * If the data field is absent, decoding yields an empty list.
 */
@Serializable
data class POListApiResponse(
    val status: String,
    val data: List<PurchaseOrderDto> = emptyList()
)
