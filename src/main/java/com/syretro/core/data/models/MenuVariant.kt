/*
 * Serializable value holding one variant's id, name and Double price.
 */
package com.syretro.core.data.models

import kotlinx.serialization.Serializable

@Serializable
data class MenuVariant(
    val id: Int,
    val name: String,
    val price: Double
)
