/*
 * Holds one serializable customer record whose snake_case property names are used unchanged as the
 * serialized field keys.
 */
package com.syretro.core.data.models

import kotlinx.serialization.Serializable

/**
 * When decoding, fields with defaults may be absent: missing optional values become null and a
 * missing block becomes false.
 */
@Serializable
data class Customer(
    val id: Int,
    val admin_id: Int,
    val branch_id: Int,
    val name: String,
    val contact_number: String,
    val email: String? = null,
    val address: String? = null,
    val society: String? = null,
    val image: String? = null,
    val block: Boolean = false
)
