/*
 * Serializable group of modifier options carrying its selection rules.
 */
package com.syretro.core.data.models

import kotlinx.serialization.Serializable

/**
 * Property names double as serialized keys, and absent keys decode to the defaults: single
 * selection, zero to one choices, not required.
 */
@Serializable
data class ModifierGroup(
    val id: Int,
    val name: String,
    val description: String? = null,
    val selection_type: String = "single",
    val min_selections: Int = 0,
    val max_selections: Int = 1,
    val is_required: Boolean = false,
    val modifiers: List<ModifierOption> = emptyList(),
)
