/*
 * Builds a callback opening the verification route for one order.
 */
package com.syretro.delivery

import androidx.navigation.NavHostController

fun VerificationNavigation(navController: NavHostController, orderId: String): () -> Unit = {
    navController.navigate("verification/$orderId")
}
