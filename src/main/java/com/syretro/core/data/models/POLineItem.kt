/*
 * Holds one item's quantity and unit cost, with its total derived.
 */
package com.syretro.core.data.models

data class POLineItem(
    val itemId: String,
    val itemName: String,
    val quantity: Double,
    val unit: String,
    val unitCost: Double
) {
    /**
     * Recomputed on each read, e.g. 2.5 × 4.0 gives 10.0.
     */
    val totalCost: Double get() = quantity * unitCost
}
