/*
 * Wraps popping the given controller's back stack as a callback.
 */
package com.syretro.delivery

import androidx.navigation.NavHostController

fun PopBackStackAction(navController: NavHostController): () -> Unit = {
    navController.popBackStack()
}
