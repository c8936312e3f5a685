/*
 * Holds one stock item's levels, cost and supplier, and derives from them its critical flag, fill
 * percentage, stock value and reorder amount.
 */
package com.syretro.core.data.models

data class InventoryItem(
    val id: String,
    val name: String,
    val category: String,
    val currentStock: Double,
    val minParLevel: Double,
    val idealParLevel: Double,
    val unit: String,
    val unitCost: Double,
    val supplierName: String,
    val supplierPhone: String,
    val expiryDate: String? = null,
    val batchNo: String? = null,
    val lastRestocked: String = "Today, 06:30 AM",
    val dailyConsumptionAvg: Double = 3.5
) {
    val isCritical: Boolean
        get() = currentStock <= minParLevel

    /**
     * Clamped to 0–100, so 15 of an ideal 10 gives 100.
     */
    val stockPercentage: Float
        get() = if (idealParLevel > 0.0) {
            ((currentStock / idealParLevel) * 100f).toFloat().coerceIn(0f, 100f)
        } else {
            // A zero or negative ideal level counts as full, avoiding division by zero.
            100f
        }

    val totalValuation: Double
        get() = currentStock * unitCost

    /**
     * Tops up to the ideal level: 4 of 10 gives 6, at or above ideal gives 0.
     */
    val reorderRecommendedQuantity: Double
        get() = if (currentStock < idealParLevel) idealParLevel - currentStock else 0.0
}
