/*
 * Click handler that writes its filter's text into the shared selection state, so any composable
 * reading that state recomposes.
 */
package com.syretro.delivery.screens

import androidx.compose.runtime.MutableState

internal class SelectFilterAction(
    private val filter: String,
    private val selectedFilter: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedFilter.value = filter
    }
}
