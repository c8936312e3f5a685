/*
 * Callable handler that flips the shared batched-route flag, so each call alternates between
 * batched and single.
 */
package com.syretro.delivery.screens

import androidx.compose.runtime.MutableState

internal class ToggleStackedRouteAction(private val isStackedRoute: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isStackedRoute.value = !isStackedRoute.value
    }
}
