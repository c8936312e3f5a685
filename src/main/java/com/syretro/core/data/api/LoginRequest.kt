/*
 * Holds a username and password, serializable with kotlinx.serialization as a two-field object.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val username: String,
    val password: String
)
