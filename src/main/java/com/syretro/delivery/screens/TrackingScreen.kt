/*
 * Shows one order's tracking info from DeliveryTrackingViewModel. An effect keyed on the order id
 * starts the fetch, and the screen renders whatever status and rider position the view model's
 * state holds. A button leads on to pickup verification.
 */
package com.syretro.delivery.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syretro.core.ui.theme.GainzMatchaForest

/**
 * Order status and rider position, fetched once per order id, with the way to pickup verification.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrackingScreen(orderId: String, onBack: () -> Unit, onOtpClick: () -> Unit) {
    val viewModel = hiltViewModel<DeliveryTrackingViewModel>()
    val tracking by viewModel.trackingInfo.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // Keyed on orderId, so the fetch runs on first composition and again only when a different id
    // arrives; ordinary recompositions do not refetch.
    LaunchedEffect(orderId) { viewModel.fetchTracking(orderId) }

    Scaffold(
        topBar = {
            // Dark bar, so the white back arrow stays visible.
            TopAppBar(
                title = { OrderIdTitle(orderId) },
                navigationIcon = { BackButtonContent(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = GainzMatchaForest, titleContentColor = Color.White)
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The spinner and the tracking block are separate checks, so both can appear at once.
            if (isLoading) CircularProgressIndicator()
            tracking?.let {
                Text("Status: ${it.status}")
                val lat = it.riderLat
                val lon = it.riderLon
                // Both coordinates are needed, and if either is null the line reads "unknown". For
                // example, 10.123456 and 20.5 print "10.1235, 20.5000".
                Text("Rider position: " + if (lat != null && lon != null) "%.4f, %.4f".format(lat, lon) else "unknown")
            }
            Button(onClick = onOtpClick, modifier = Modifier.fillMaxWidth()) { Text("Verify Pickup") }
        }
    }
}
