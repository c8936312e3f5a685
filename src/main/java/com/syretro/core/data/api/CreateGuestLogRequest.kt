/*
 * Request payload that adds a guest entry with an estimated wait.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * Property names become serialized keys exactly as written, snake_case included.
 */
@Serializable
data class CreateGuestLogRequest(
    val guest_name: String,
    val phone: String,
    val party_size: Int,
    val estimated_wait_minutes: Int = 15,
    val notes: String? = null
)
