/*
 * Compose sign-in form that keeps the typed username and password in local state and hands them to
 * the caller only when the button is tapped. Loading and error state come in from outside, so the
 * caller owns the request and its outcome, and this screen only reflects them.
 */
package com.syretro.core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.syretro.core.ui.R

/**
 * Staff sign-in form. The fields are kept here; only the submitted pair goes to onLogin.
 */
@Composable
fun LoginScreen(isLoading: Boolean, errorMessage: String?, onLogin: (String, String) -> Unit) {
    // remember keeps the typed text across recompositions but not across a configuration change,
    // since rememberSaveable is not used.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(R.drawable.ic_gainz_logo), contentDescription = "Logo", Modifier.size(96.dp))
        // onValueChange writes straight back to state. Without it the field would never show typed
        // text, because its value comes only from username.
        OutlinedTextField(
            value = username,
            onValueChange = { username = it },
            label = { Text("Username") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // PasswordVisualTransformation masks only what is drawn; the password string passed to
        // onLogin stays plain.
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth()
        )
        // Shown as given, so the server's own message reaches the rider.
        errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Disabled while a request runs, so one tap sends one login.
        Button(onClick = { onLogin(username, password) }, enabled = !isLoading, modifier = Modifier.fillMaxWidth()) {
            Text("Sign In")
        }
        // The spinner sits below the button and appears only while isLoading is true.
        if (isLoading) CircularProgressIndicator()
    }
}
