/*
 * Labels the batching chip from shared boolean state; reading .value here makes the label
 * recompose when the flag flips.
 */
package com.syretro.delivery.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

@Composable
internal fun BatchedChipLabel(isStackedRoute: MutableState<Boolean>) {
    Text(
        text = if (isStackedRoute.value) "\uD83D\uDCE6 Batched" else "Single",
        fontSize = 11.sp
    )
}
