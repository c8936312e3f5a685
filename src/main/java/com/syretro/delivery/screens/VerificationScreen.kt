/*
 * Pickup code entry for one order. The typed code lives in local state, the button sends it with
 * the order id to VerificationViewModel, and the view model's callback sets the verified flag that
 * picks the result message. An empty field is sent as an empty string.
 */
package com.syretro.delivery.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syretro.core.ui.theme.GainzMatchaForest

/**
 * Sends the pickup code for the order and shows whether it was accepted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerificationScreen(orderId: String, onBack: () -> Unit) {
    val viewModel = hiltViewModel<VerificationViewModel>()
    var code by remember { mutableStateOf("") }
    // Null until the first answer arrives.
    var verified by remember { mutableStateOf<Boolean?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Pickup Verification") },
                navigationIcon = { BackButtonContent(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = GainzMatchaForest, titleContentColor = Color.White)
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The field shows code only through onValueChange, and the text is kept after a failed
            // check so the rider can correct it.
            OutlinedTextField(
                value = code,
                onValueChange = { code = it },
                label = { Text("Pickup code") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // Each tap sends a new request with the current code. verified keeps the previous
            // answer until the callback overwrites it, so an old result stays visible while a new
            // check runs.
            Button(onClick = { viewModel.verifyPickup(orderId, code) { ok -> verified = ok } }, modifier = Modifier.fillMaxWidth()) {
                Text("Verify")
            }
            // The three branches cover every value of the nullable Boolean, so no else is needed;
            // text appears only once a request has been answered.
            when (verified) {
                true -> Text("Pickup verified", color = GainzMatchaForest)
                false -> Text("Invalid code", color = MaterialTheme.colorScheme.error)
                null -> {}
            }
        }
    }
}
