/*
 * Emits one tab per title. Tapping a tab stores its index in the shared state, and the tab whose
 * index equals that state shows as selected.
 */
package com.syretro.delivery.screens

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Composable
internal fun JobBoardTabs(hubTabs: List<String>, selectedTab: MutableIntState) {
    hubTabs.forEachIndexed { index, tab ->
        Tab(selected = selectedTab.intValue == index, onClick = { selectedTab.intValue = index }, text = { Text(tab) })
    }
}
