/*
 * Callable handler that closes the SOS dialog by clearing its shared visibility flag.
 */
package com.syretro.delivery.screens

import androidx.compose.runtime.MutableState

internal class HideSosDialogAction(private val showSosDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSosDialog.value = false
    }
}
