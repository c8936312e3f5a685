/*
 * Holds a decoded menu reply: a success flag and its list of categories.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ExternalMenuResponse(
    val success: Boolean,
    val categories: List<MenuCategory>
)
