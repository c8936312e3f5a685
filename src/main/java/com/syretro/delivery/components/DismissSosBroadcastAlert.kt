/*
 * Callable that hides the SOS broadcast alert through its shared flag, then calls onDismiss.
 */
package com.syretro.delivery.components

import androidx.compose.runtime.MutableState

private class DismissSosBroadcastAlert(
    private val onDismiss: () -> Unit,
    private val showSosBroadcastAlert: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Cleared first, so onDismiss already sees the flag as false.
        showSosBroadcastAlert.value = false
        onDismiss()
    }
}
