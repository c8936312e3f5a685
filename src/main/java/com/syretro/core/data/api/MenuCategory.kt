/*
 * Serializable grouping of Menu items under a category string; Menu must also be serializable.
 */
package com.syretro.core.data.api

import com.syretro.core.data.models.Menu
import kotlinx.serialization.Serializable

@Serializable
data class MenuCategory(
    val category: String,
    val items: List<Menu>
)
