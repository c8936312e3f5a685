/*
 * Resets the shared payout alert message to null, then invokes the caller's dismiss callback.
 */
package com.syretro.delivery.components

import androidx.compose.runtime.MutableState

internal fun clearPayoutAlertAndDismiss(
    showPayoutSuccessAlert: MutableState<String?>,
    onDismiss: () -> Unit,
) {
    showPayoutSuccessAlert.value = null
    onDismiss()
}
