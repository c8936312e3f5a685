/*
 * Adds the job board route to a navigation graph. Tapping an order opens its tracking route, and
 * logout signs out through the activity's repository before resetting navigation to login.
 */
package com.syretro.delivery

import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.syretro.delivery.screens.JobBoardScreen
import kotlinx.coroutines.launch

fun NavGraphBuilder.JobBoardDestination(navController: NavHostController, activity: MainActivity) {
    // This route name must match the one LoginDestination navigates to after a successful login.
    composable("job_board") {
        JobBoardScreen(
            onOrderClick = { orderId ->
                navController.navigate("tracking/$orderId")
            },
            onLogout = {
                activity.lifecycleScope.launch {
                    activity.authRepository.logout()
                    // Clear the whole back stack before showing the login screen
                    navController.navigate("login") {
                        popUpTo(0) { inclusive = true }
                    }
                }
            }
        )
    }
}
