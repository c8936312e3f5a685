/*
 * Serializable pair of source and target table ids with an optional reason.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class TableTransferRequest(
    val source_table_id: Int,
    val target_table_id: Int,
    val reason: String? = null
)
