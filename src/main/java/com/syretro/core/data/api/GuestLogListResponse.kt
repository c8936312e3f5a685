package com.syretro.core.data.api

import kotlinx.serialization.Serializable

/**
 * A missing data field decodes as an empty list.
 */
@Serializable
data class GuestLogListResponse(
    val data: List<GuestLog> = emptyList()
)
