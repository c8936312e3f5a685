/*
 * Holds one user's identity, role and contact details as a serializable data record.
 */
package com.syretro.core.data.models

import kotlinx.serialization.Serializable

/**
 * Property names double as serialized keys; fields with defaults may be absent when decoding.
 */
@Serializable
data class User(
    val id: Int,
    val first_name: String,
    val last_name: String,
    val email: String,
    val role: String? = null,
    val is_super_admin: Boolean = false,
    val contact_number: String? = null
)
