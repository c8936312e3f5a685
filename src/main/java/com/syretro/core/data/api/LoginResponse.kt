/*
 * Decodes a reply whose status is required, while token, message and staff fall back to null when
 * absent.
 */
package com.syretro.core.data.api

import com.syretro.core.data.models.Staff
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val status: String,
    val token: String? = null,
    val message: String? = null,
    val staff: Staff? = null
)
