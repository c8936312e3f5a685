/*
 * Holds one staff member's record for kotlinx serialization; decoding requires only id and name,
 * and fills other missing fields from their defaults.
 */
package com.syretro.core.data.models

import kotlinx.serialization.Serializable

/**
 * Under default settings, fields still equal to their defaults are left out when encoding.
 */
@Serializable
data class Staff(
    val id: Int,
    val name: String,
    val email: String? = null,
    val contact_number: String? = null,
    val username: String? = null,
    val staff_type: String = "waiter",
    val branch_id: Int = 1,
    val admin_id: Int = 1,
    val status: String? = "active",
    val profile_photo: String? = null
)
