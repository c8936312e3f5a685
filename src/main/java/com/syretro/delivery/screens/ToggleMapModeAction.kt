/*
 * Callable handler that flips the shared map-mode flag, so each call alternates between map and
 * text mode.
 */
package com.syretro.delivery.screens

import androidx.compose.runtime.MutableState

internal class ToggleMapModeAction(private val isMapMode: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isMapMode.value = !isMapMode.value
    }
}
