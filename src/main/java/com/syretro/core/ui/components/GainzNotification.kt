/*
 * Carries one notification's display fields, including a Compose icon and accent color, as an
 * immutable value.
 */
package com.syretro.core.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Data-class equality compares every field, not only id.
 */
data class GainzNotification(
    val id: String,
    val title: String,
    val description: String,
    val category: String,
    val timeAgo: String,
    val isUnread: Boolean,
    val icon: ImageVector,
    val accentColor: Color
)
