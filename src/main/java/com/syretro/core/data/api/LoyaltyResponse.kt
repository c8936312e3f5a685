/*
 * Serializable loyalty lookup result; missing points decode as 0 and missing customer_name as
 * null.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyResponse(
    val success: Boolean,
    val points: Int = 0,
    val customer_name: String? = null
)
