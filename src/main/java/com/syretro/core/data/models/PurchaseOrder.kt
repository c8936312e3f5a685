/*
 * Holds one purchase order's vendor contact, line items and estimated total cost as a data class
 * value.
 */
package com.syretro.core.data.models

/**
 * When delivery date, status, timestamp or notes are omitted, they fall back to fixed literal
 * text, not computed dates or times.
 */
data class PurchaseOrder(
    val poId: String,
    val vendorName: String,
    val vendorPhone: String,
    val items: List<POLineItem>,
    val totalEstimatedCost: Double,
    val expectedDeliveryDate: String = "Tomorrow, 07:00 AM",
    val status: String = "Dispatched",
    val createdTimestamp: String = "Today, 11:30 AM",
    val notes: String = "Morning delivery before kitchen shift start"
)
