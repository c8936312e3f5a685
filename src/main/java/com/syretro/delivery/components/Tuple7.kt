/*
 * Groups seven strings by position into one value with data-class equality.
 */
package com.syretro.delivery.components

internal data class Tuple7(
    val first: String,
    val second: String,
    val third: String,
    val fourth: String,
    val fifth: String,
    val sixth: String,
    val seventh: String
)
