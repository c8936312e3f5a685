package com.syretro.delivery.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syretro.core.data.api.JobResponse

// Set by the job board's Map toggle; cards read it so the list code needs no extra parameter.
internal val LocalMapMode = compositionLocalOf { false }

/**
 * One job: customer, pickup and drop (addresses, or coordinates in map mode) and the payout.
 */
@Composable
fun DeliveryJobCard(job: JobResponse, onClick: () -> Unit) {
    val mapMode = LocalMapMode.current
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(job.customerName, fontWeight = FontWeight.Bold)
            Text("Pickup: " + if (mapMode) "%.4f, %.4f".format(job.pickupLat, job.pickupLon) else job.pickupAddress)
            Text("Drop: " + if (mapMode) "%.4f, %.4f".format(job.deliveryLat, job.deliveryLon) else job.deliveryAddress)
            Text("₹%.2f".format(job.amount), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        }
    }
}
