/*
 * Holds a response status with its inventory items; a missing data field decodes as an empty list.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class InventoryItemsResponse(
    val status: String,
    val data: List<InventoryItemDto> = emptyList()
)
