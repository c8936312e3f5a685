/*
 * Wraps a single phone string as a serializable one-field object.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyCheckRequest(
    val phone: String
)
