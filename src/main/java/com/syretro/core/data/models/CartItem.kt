/*
 * Serializable cart line whose prices are recomputed on each read from its menu, variant,
 * modifiers and quantity.
 */
package com.syretro.core.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CartItem(
    val menu: Menu,
    val variant: MenuVariant? = null,
    val quantity: Int = 1,
    val specialInstructions: String? = null,
    val selectedModifiers: List<ModifierOption> = emptyList()
) {
    /**
     * Variant price replaces menu full_price; e.g. variant 4.0 plus modifiers 0.5 and 1.0 gives
     * 5.5.
     */
    val unitPrice: Double
        get() = (variant?.price ?: menu.full_price) + selectedModifiers.sumOf { it.price }

    val totalPrice: Double
        get() = unitPrice * quantity
}
