/*
 * Serializable request body carrying a single availability flag for a menu item.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class MenuAvailabilityRequest(
    val availability: Boolean
)
