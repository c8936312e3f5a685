/*
 * Serializable record of one modifier option, with optional group id, price and default flag.
 */
package com.syretro.core.data.models

import kotlinx.serialization.Serializable

/**
 * Keys missing on decode take the defaults: dietary_type "veg", price 0.0, is_default false.
 */
@Serializable
data class ModifierOption(
    val id: Int,
    val modifier_group_id: Int? = null,
    val name: String,
    val dietary_type: String? = "veg",
    val price: Double = 0.0,
    val is_default: Boolean = false
)
