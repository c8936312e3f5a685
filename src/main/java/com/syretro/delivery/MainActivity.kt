/*
 * Hosts the delivery app's navigation graph, starting at login and moving through the job board to
 * per-order tracking and OTP verification screens. The injected auth repository is exposed so the
 * job board destination can log out inside the activity's lifecycle scope. The order id travels as
 * a path segment from job board to tracking to verification.
 */
package com.syretro.delivery

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.syretro.core.data.repository.AuthRepository
import com.syretro.core.ui.theme.Gainz360Theme
import com.syretro.delivery.screens.TrackingScreen
import com.syretro.delivery.screens.VerificationScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var authRepository: AuthRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Gainz360Theme {
                val navController = rememberNavController()
                NavHost(navController = navController, startDestination = "login") {
                    LoginDestination(navController)
                    JobBoardDestination(navController, this@MainActivity)
                    composable("tracking/{orderId}") { backStackEntry ->
                        val orderId = backStackEntry.arguments?.getString("orderId").orEmpty()
                        TrackingScreen(
                            orderId = orderId,
                            onBack = PopBackStackAction(navController),
                            onOtpClick = VerificationNavigation(navController, orderId)
                        )
                    }
                    // Reached only from the tracking screen's OTP action, so back returns to
                    // tracking.
                    composable("verification/{orderId}") { backStackEntry ->
                        val orderId = backStackEntry.arguments?.getString("orderId").orEmpty()
                        VerificationScreen(orderId = orderId, onBack = PopBackStackAction(navController))
                    }
                }
            }
        }
    }
}
