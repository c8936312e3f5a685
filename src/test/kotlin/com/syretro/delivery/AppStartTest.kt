/*
 * Launches MainActivity and checks that it opens with the username, password and sign-in fields
 * shown, and that the activity's authRepository can be read on the main thread.
 */
package com.syretro.delivery

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun opensOnTheLoginScreen() {
        compose.onNodeWithText("Username").assertIsDisplayed()
        compose.onNodeWithText("Password").assertIsDisplayed()
        compose.onNodeWithText("Sign In").assertIsDisplayed()
        // MainActivity was injected by the application's component.
        compose.activityRule.scenario.onActivity { check(it.authRepository.toString().isNotEmpty()) }
    }
}
