/*
 * Adds the login route, whose view model supplies the result, loading flag and error message the
 * shared login screen shows. A successful result navigates once to the job board, with fades when
 * leaving or returning here.
 */
package com.syretro.delivery

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.syretro.core.ui.components.LoginScreen
import com.syretro.delivery.screens.DeliveryLoginViewModel

fun NavGraphBuilder.LoginDestination(navController: NavHostController) {
    composable(
        "login",
        exitTransition = { fadeOut() },
        popEnterTransition = { fadeIn() }
    ) {
        val viewModel: DeliveryLoginViewModel = hiltViewModel()
        // Delegating to the state makes this destination recompose, and restart the effect,
        // whenever the result changes.
        val loginResult by viewModel.loginResult

        // Go to the job board once login succeeds, removing the login screen from the back stack
        LaunchedEffect(loginResult) {
            // A null or failed result keeps the user on this screen.
            if (loginResult?.isSuccess == true) {
                navController.navigate("job_board") {
                    popUpTo("login") { inclusive = true }
                }
            }
        }

        LoginScreen(
            isLoading = viewModel.isLoading.value,
            errorMessage = viewModel.errorMessage.value,
            onLogin = viewModel::login
        )
    }
}
