package com.syretro.delivery.components

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

private class DismissSosBroadcastAlert(
    private val onDismiss: () -> Unit,
    private val showSosBroadcastAlert: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Hide first, so the alert closes even if onDismiss throws.
        showSosBroadcastAlert.value = false
        onDismiss()
    }
}
