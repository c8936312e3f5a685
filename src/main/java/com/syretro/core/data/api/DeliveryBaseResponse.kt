/*
 * Success flag and message that the bid and pickup-verification endpoints return.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryBaseResponse(
    val success: Boolean,
    val message: String
)
