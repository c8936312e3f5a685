package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * data is null when the reply carries no guest log.
 */
@Serializable
data class GuestLogSingleResponse(
    val data: GuestLog? = null
)
