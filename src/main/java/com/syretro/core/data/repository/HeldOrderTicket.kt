/*
 * Holds a parked order's table, mode, customer, cart items and kitchen note as one value, with a
 * total derived from the items.
 */
package com.syretro.core.data.repository

import com.syretro.core.data.models.CartItem

// ============================================================================
// HELD ORDER TICKET MODEL
// ============================================================================
data class HeldOrderTicket(
    val id: String,
    val label: String,
    val tableId: Int?,
    val tableNumber: String?,
    val orderMode: String,
    val customerName: String,
    val customerPhone: String,
    val deliveryAddress: String,
    val items: List<CartItem>,
    val kitchenNote: String,
    val timestamp: String
) {
    /**
     * Recomputed on every read; an empty item list gives 0.0.
     */
    val totalAmount: Double get() = items.sumOf { it.totalPrice }
}
