/*
 * Shows a filter's text in bold when the shared selection equals it and in normal weight
 * otherwise, using the same test as the chip.
 */
package com.syretro.delivery.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun FilterChipLabel(filter: String, selectedFilter: MutableState<String>) {
    Text(filter, fontWeight = if (selectedFilter.value == filter) FontWeight.Bold else FontWeight.Normal)
}
