/*
 * Fills the top bar's action row with an SOS button and two filter chips, each bound to one
 * caller-owned MutableState. Clicks go through small handler objects that write that state, and
 * the chips and their labels read the same state, so each click recomposes them.
 */
package com.syretro.delivery.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Top bar actions: SOS button + mode toggles.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RowScope.TopAppBarActions(
  showSosDialog: MutableState<Boolean>,
  isStackedRoute: MutableState<Boolean>,
  isMapMode: MutableState<Boolean>,
) {

  // remember builds the handler once for this call site and captures the first state object
  // passed; a different MutableState supplied later would not be picked up.
  FilledTonalButton(
    onClick = remember { ShowSosDialogAction(showSosDialog) },
    modifier = Modifier.padding(0.dp, 0.dp, 4.dp, 0.dp),
    shape = RoundedCornerShape(10.dp),
    colors = ButtonDefaults.filledTonalButtonColors(
      Color(0xFFFEE2E2),
      Color(0xFFDC2626)
    ),
    contentPadding = PaddingValues(8.dp, 2.dp)
  ) {
    Text("SOS")
  }
  // The highlight and the label both read isStackedRoute, so they stay in step.
  FilterChip(
    selected = isStackedRoute.value,
    onClick = remember { ToggleStackedRouteAction(isStackedRoute) },
    label = { BatchedChipLabel(isStackedRoute) },
    modifier = Modifier.padding(0.dp, 0.dp, 4.dp, 0.dp)
  )
  FilterChip(
    selected = isMapMode.value,
    onClick = remember { ToggleMapModeAction(isMapMode) },
    label = { MapModeChipLabel(isMapMode) },
    modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp)
  )

}
