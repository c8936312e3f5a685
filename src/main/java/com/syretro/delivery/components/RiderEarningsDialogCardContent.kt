/*
 * Renders the earnings dialog body from seven preformatted strings and two pieces of caller-owned
 * state: the selected timeframe, which the tabs write, and the payout alert message, which the
 * payout button sets. It does no arithmetic or formatting, so every figure appears exactly as the
 * caller passed it.
 */
package com.syretro.delivery.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Body of the earnings card: timeframe tabs, the seven figures, the payout and close buttons.
 * The seventh figure is the total, so it is also the payout amount.
 */
@Composable
internal fun RiderEarningsDialogCardContent(
    first: String,
    second: String,
    third: String,
    fourth: String,
    fifth: String,
    sixth: String,
    seventh: String,
    onDismiss: () -> Unit,
    selectedTimeframe: MutableState<EarningsTimeframe>,
    showPayoutSuccessAlert: MutableState<String?>,
) {
    // verticalScroll keeps the Close button reachable when the seven rows and two buttons are
    // taller than the dialog.
    Column(
        modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Rider Earnings", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        // Tab order follows the enum, so the ordinal is the selected index.
        TabRow(selectedTabIndex = selectedTimeframe.value.ordinal) {
            RiderEarningsDialogTabs(selectedTimeframe)
        }
        EarningsLine("Net earnings", first)
        EarningsLine("Trips", second)
        EarningsLine("Online time", third)
        EarningsLine("Trip fares", fourth)
        EarningsLine("Incentives", fifth)
        EarningsLine("Tips", sixth)
        EarningsLine("Gross earnings", seventh)
        // Tapping only stores a message in showPayoutSuccessAlert, and nothing is shown from this
        // composable. For example, a seventh of "₹1,250.00" stores "₹1,250.00 has been sent to
        // your bank account."
        Button(
            onClick = { showPayoutSuccessAlert.value = "$seventh has been sent to your bank account." },
            modifier = Modifier.fillMaxWidth()
        ) {
            InstantPayoutContent(seventh)
        }
        TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text("Close")
        }
    }
}

/**
 * SpaceBetween across the full width puts the label at the left edge and the value at the right.
 */
@Composable
private fun EarningsLine(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label)
        Text(value, fontWeight = FontWeight.Bold)
    }
}
