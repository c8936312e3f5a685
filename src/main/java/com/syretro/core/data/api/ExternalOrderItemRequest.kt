/*
 * Serializable order line holding an item id and quantity, with an optional variant and
 * instructions that default to null.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ExternalOrderItemRequest(
    val item_id: Int,
    val quantity: Int,
    val variant_id: Int? = null,
    val special_instructions: String? = null
)
