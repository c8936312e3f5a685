/*
 * Holds one kitchen ticket as a serializable record; fields defaulting to null may be absent.
 */
package com.syretro.core.data.models

import kotlinx.serialization.Serializable

/**
 * Property names become the serialized keys, and fields without defaults must be present when
 * decoding.
 */
@Serializable
data class KitchenTicket(
    val id: Int,
    val branch_id: Int,
    val order_id: Int,
    val kitchen_station_id: Int,
    val ticket_number: String,
    val table_id: Int? = null,
    val customer_name: String? = null,
    val items: String? = null,
    val priority: String,
    val status: String,
    val created_at: String? = null
)
