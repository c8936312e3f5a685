/*
 * Serializable request body carrying a status id and optional kitchen status.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class UpdateOrderStatusRequest(
    val status_id: Int,
    val kitchen_status: String? = null
)
