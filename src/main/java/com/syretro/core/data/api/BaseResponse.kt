/*
 * Models a minimal status reply whose message may be absent, in which case it defaults to null.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse(
    val status: String,
    val message: String? = null
)
