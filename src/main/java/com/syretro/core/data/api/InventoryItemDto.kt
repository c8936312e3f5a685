/*
 * Holds one inventory item read from or written to JSON through kotlinx.serialization.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * Property names are used as the JSON keys; keys with a default may be absent from input, but id,
 * name and current_stock are required.
 */
@Serializable
data class InventoryItemDto(
    val id: String,
    val name: String,
    val category: String = "Pantry",
    val current_stock: Double,
    val par_level: Double = 10.0,
    val unit: String = "kg",
    val unit_cost: Double = 0.0,
    val par_health: String = "Healthy",
    val product_code: String? = null,
    val last_restocked: String? = "Recently"
)
