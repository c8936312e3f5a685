/*
 * Models one table record for kotlinx.serialization; properties with defaults may be missing from
 * decoded input.
 */
package com.syretro.core.data.models

import kotlinx.serialization.Serializable

/**
 * Only id and table_number lack defaults, so decoding fails without them.
 */
@Serializable
data class Table(
    val id: Int,
    val table_number: String,
    val table_seat: Int = 4,
    val section: String? = null,
    val capacity: Int = 4,
    val status: String = "available",
    val admin_id: Int? = null,
    val resto_id: Int? = null,
    val branch_id: Int? = null,
    val order_id: Int? = null,

    val active_order_total: Double = 0.0,
    val active_items_count: Int = 0
)
