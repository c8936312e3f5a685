/*
 * Fixed "Done" text used as a confirm button's label.
 */
package com.syretro.delivery.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ConfirmButtonLabel() {
    Text("Done")
}
