/*
 * Shows a rider's earnings in a large dialog card, picking one of three fixed sets of seven
 * display strings by the chosen timeframe. Two remembered states are shared with the card content:
 * the timeframe, whose change recomposes this function and swaps the figures, and a nullable
 * message that, when set, raises a confirmation alert over the dialog.
 */
package com.syretro.delivery.components

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.syretro.core.ui.theme.GainzMatchaForest

@Composable
fun RiderEarningsDialog(onDismiss: () -> Unit) {
    // Starts on TODAY, and remember keeps the choice across recompositions; the state object
    // itself is handed down so child code can change it, e.g. setting THIS_WEEK makes the when
    // below pick the 64-trip set.
    val selectedTimeframe = remember { mutableStateOf(EarningsTimeframe.TODAY) }
    // Null means no alert; any non-null string becomes the alert body, and the alert's own dismiss
    // sets it back to null.
    val showPayoutSuccessAlert = remember { mutableStateOf<String?>(null) }

    // Fixed sample breakdown figures for the selected timeframe
    val metrics = when(selectedTimeframe.value) {
        // The when covers every enum value, so metrics always gets a Tuple7 and needs no else
        // branch.
        EarningsTimeframe.TODAY -> Tuple7(
            first = "₹1,420.00", second = "12 Trips", third = "4.5h Online",
            fourth = "₹840.00", fifth = "₹320.00", sixth = "₹180.00", seventh = "₹2,350.00"
        )
        EarningsTimeframe.THIS_WEEK -> Tuple7(
            first = "₹9,850.00", second = "64 Trips", third = "28.0h Online",
            fourth = "₹5,760.00", fifth = "₹2,140.00", sixth = "₹1,450.00", seventh = "₹14,200.00"
        )
        EarningsTimeframe.THIS_MONTH -> Tuple7(
            first = "₹42,600.00", second = "280 Trips", third = "122.0h Online",
            fourth = "₹25,200.00", fifth = "₹9,800.00", sixth = "₹6,100.00", seventh = "₹58,900.00"
        )
    }

    // Turning off the platform default width lets the card's 95% width take effect; a back press
    // or outside tap calls onDismiss directly.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Width and height fractions are taken from the dialog window, then the 8dp padding is
        // applied inside those bounds.
        Card(
            modifier = Modifier
                .fillMaxWidth(0.95f)
                .fillMaxHeight(0.9f)
                .padding(8.dp),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) {
            // Both states go down as MutableState, not plain values, so the content can read and
            // write them.
            RiderEarningsDialogCardContent(
                first = metrics.first,
                second = metrics.second,
                third = metrics.third,
                fourth = metrics.fourth,
                fifth = metrics.fifth,
                sixth = metrics.sixth,
                seventh = metrics.seventh,
                onDismiss = onDismiss,
                selectedTimeframe = selectedTimeframe,
                showPayoutSuccessAlert = showPayoutSuccessAlert
            )
        }
    }

    // MD3 Success Confirmation Alert overlay
    showPayoutSuccessAlert.value?.let { successMsg ->
        AlertDialog(
            onDismissRequest = { showPayoutSuccessAlert.value = null },
            title = {
                AlertDialogTitle()
            },
            text = { Text(successMsg) },
            confirmButton = {
                Button(
                    onClick = { clearPayoutAlertAndDismiss(showPayoutSuccessAlert, onDismiss) },
                    colors = ButtonDefaults.buttonColors(containerColor = GainzMatchaForest)
                ) {
                    // Dismissing the alert by outside tap or back only clears the message and
                    // keeps the earnings dialog open; this button's click instead passes both the
                    // message state and onDismiss to clearPayoutAlertAndDismiss.
                    ConfirmButtonLabel()
                }
            }
        )
    }
}
