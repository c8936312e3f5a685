/*
 * Labels the map-mode chip from shared state: true picks the map text and false the text-mode
 * label, both at 11sp.
 */
package com.syretro.delivery.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

@Composable
internal fun MapModeChipLabel(isMapMode: MutableState<Boolean>) {
    Text(
        text = if (isMapMode.value) "\uD83D\uDEF0\uFE0F Map" else "\uD83D\uDCCB Text",
        fontSize = 11.sp
    )
}
