package com.syretro.core.data.api

import kotlinx.serialization.Serializable

// ══════════════════════════════════════════════════════════════════════
// STAFF-SPECIFIC REQUEST MODELS
// ══════════════════════════════════════════════════════════════════════

@Serializable
data class SeatGuestRequest(
    val table_id: Int,
)
