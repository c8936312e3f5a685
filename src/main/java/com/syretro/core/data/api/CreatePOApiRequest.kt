package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * Only vendor_name and items must be given; the nullable fields default to null.
 */
@Serializable
data class CreatePOApiRequest(
    val vendor_name: String,
    val vendor_phone: String? = null,
    val items: List<POLineItemDto>,
    val expected_delivery_date: String? = null,
    val notes: String? = null
)
