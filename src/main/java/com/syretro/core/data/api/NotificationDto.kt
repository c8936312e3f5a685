/*
 * Serializable notification record whose five text fields are required, while isUnread defaults to
 * true when the value is missing.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class NotificationDto(
    val id: String,
    val title: String,
    val description: String,
    val category: String,
    val timeAgo: String,
    val isUnread: Boolean = true
)
