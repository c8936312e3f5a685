/*
 * Callable handler that opens the SOS dialog by setting its shared flag to true.
 */
package com.syretro.delivery.screens

import androidx.compose.runtime.MutableState

internal class ShowSosDialogAction(private val showSosDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSosDialog.value = true
    }
}
