/*
 * Renders the chip for the filter at a given index, marked selected when the shared state holds
 * that filter's text. Tapping it stores that text in the state, so every chip and label reading
 * the state recomposes.
 */
package com.syretro.delivery.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syretro.core.ui.theme.GainzMatchaForest

@Composable
internal fun FilterChipItem(
    items: List<String>,
    index: Int,
    selectedFilter: MutableState<String>
) {
    val item: String = items[index]
    // Selection is decided by text equality, so two identical filter strings would both show as
    // selected; with state "All" and item "All", selected is true.
    val selected: Boolean = selectedFilter.value == item

    // The click action is kept across recompositions as long as the filter stays the same.
    val onClick = remember(item) { SelectFilterAction(item, selectedFilter) }

    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { FilterChipLabel(item, selectedFilter) },
        shape = RoundedCornerShape(20.dp),
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = GainzMatchaForest,
            selectedLabelColor = Color.White
        )
    )
}
