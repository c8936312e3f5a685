/*
 * Holds one menu item as a serializable record: prices, image, diet and visibility flags, plus
 * nested variants and modifier groups, under snake_case property names used directly as serialized
 * keys.
 */
package com.syretro.core.data.models

import kotlinx.serialization.Serializable

/**
 * Only id and name are required when decoding, and any other absent field takes its default. So a
 * missing menu_type becomes "veg" and a missing is_veg becomes true, with nothing keeping those
 * two consistent.
 */
@Serializable
data class Menu(
    val id: Int,
    val name: String,
    val full_price: Double = 0.0,
    val half_price: Double? = null,
    val sku: String? = null,
    val category: String? = null,
    val item_image: String? = null,
    val description: String? = null,
    val menu_type: String? = "veg",
    val availability: Boolean = true,
    val show_in_restaurant: Boolean = true,
    val admin_id: Int? = null,
    val branch_id: Int? = null,
    val dietary_type: String? = null,
    val is_veg: Boolean = true,
    val variants: List<MenuVariant> = emptyList(),
    val modifier_groups: List<ModifierGroup> = emptyList()
)
