/*
 * Serializable order status; rider latitude and longitude default to null when their keys are
 * absent.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class TrackingResponse(
    val orderId: String,
    val status: String,
    val riderLat: Double? = null,
    val riderLon: Double? = null
)
