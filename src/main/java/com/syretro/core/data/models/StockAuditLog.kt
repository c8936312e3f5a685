/*
 * Holds one stock audit record: system and physical counts of an item, their stored variance and
 * cost, and a reason.
 */
package com.syretro.core.data.models

/**
 * As a data class, equals and copy() cover all eleven fields; timestamp and managerName fall back
 * to fixed text when omitted.
 */
data class StockAuditLog(
    val auditId: String,
    val itemId: String,
    val itemName: String,
    val systemStock: Double,
    val physicalStock: Double,
    val variance: Double,
    val unit: String,
    val varianceCost: Double,
    val reason: String,
    val timestamp: String = "Today, 12:00 PM",
    val managerName: String = "Dana Miller (GM)"
)
