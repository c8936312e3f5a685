package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * Guest Waitlist / Log
 */
@Serializable
data class GuestLog(
    val id: Int,
    val guest_name: String,
    val phone: String,
    val party_size: Int,
    val estimated_wait_minutes: Int = 15,
    val visit_type: String? = "walk_in",
    val notes: String? = null,
    val status: String = "waiting",
    val table_id: Int? = null,
    val created_at: String? = null
)
