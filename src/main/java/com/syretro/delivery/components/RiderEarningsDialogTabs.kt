/*
 * Draws three tabs, one per earnings timeframe, all bound to one shared MutableState: each tab
 * reads as selected when the state equals its value and writes that value on click, so
 * recomposition moves the highlight.
 */
package com.syretro.delivery.components

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun RiderEarningsDialogTabs(selectedTimeframe: MutableState<EarningsTimeframe>) {
    // Since the state holds a single value, exactly one tab is selected at a time.
    Tab(
        selected = selectedTimeframe.value == EarningsTimeframe.TODAY,
        onClick = { selectedTimeframe.value = EarningsTimeframe.TODAY },
        text = { TodayTabLabel() }
    )
    Tab(
        selected = selectedTimeframe.value == EarningsTimeframe.THIS_WEEK,
        onClick = { selectedTimeframe.value = EarningsTimeframe.THIS_WEEK },
        text = { ThisWeekTabLabel() }
    )
    Tab(
        selected = selectedTimeframe.value == EarningsTimeframe.THIS_MONTH,
        onClick = { selectedTimeframe.value = EarningsTimeframe.THIS_MONTH },
        text = { ThisMonthTabLabel() }
    )
}
