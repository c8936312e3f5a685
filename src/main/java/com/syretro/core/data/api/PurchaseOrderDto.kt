/*
 * Serializable record of a purchase order with its vendor, estimated cost, dates, status, notes
 * and line items; only po_id and vendor_name lack defaults.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from decoded input and then take these values, such as
 * status "Dispatched" and an empty items list.
 */
@Serializable
data class PurchaseOrderDto(
    val id: Int? = null,
    val po_id: String,
    val vendor_name: String,
    val vendor_phone: String? = null,
    val total_estimated_cost: Double = 0.0,
    val expected_delivery_date: String = "Tomorrow",
    val status: String = "Dispatched",
    val created_timestamp: String = "Today",
    val notes: String? = null,
    val items: List<POLineItemDto> = emptyList()
)
