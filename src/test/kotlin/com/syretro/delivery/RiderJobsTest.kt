/*
 * Drives the rider app end to end. Each test starts a local BackendStub, passes its address
 * through the syretro.api.baseUrl system property, clears the stored token and launches
 * MainActivity, then clicks through screens by visible label and checks what is shown. The test's
 * own TokenManager on the application context sees the token the app stored, so token() tells
 * whether sign-in saved it or a logout or 401 cleared it. call() talks to the backend directly to
 * end sessions or test an old token. Chimes are counted as TONE_PROP_BEEP2 tones in Robolectric's
 * record of played tones.
 */
package com.syretro.delivery

import android.media.ToneGenerator
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.data.TokenManager
import com.syretro.core.data.api.JobResponse
import com.syretro.stubs.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToneGenerator

/** Jobs 2-5 through MainActivity and the app's Hilt graph, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1000dp")
class RiderJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit makes a new test instance for each test, so each test gets a backend freshly seeded
     * from the seed file, with its own jobs and sessions.
     */
    private val backend = BackendStub()
    private val tokens = TokenManager(ApplicationProvider.getApplicationContext())
    private lateinit var app: ActivityScenario<MainActivity>

    /**
     * The backend starts first so baseUrl carries its real port, and the property is set before
     * the launch so it is already in place when the activity starts.
     */
    @Before fun launch() {
        backend.start()
        System.setProperty("syretro.api.baseUrl", backend.baseUrl)
        runBlocking { tokens.deleteToken() } // the DataStore outlives each test
        app = ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * Stopping the server after each test frees its port; the next test starts another one.
     */
    @After fun close() { app.close(); backend.stop() }

    private fun token() = runBlocking { tokens.authToken.first() }
    /**
     * Matches a label either as text or as content description, so a control named only by its
     * content description is clicked the same way as a text button.
     */
    private fun click(label: String) = compose.onNode(hasText(label) or hasContentDescription(label)).performClick()
    private fun shows(text: String) = compose.onNodeWithText(text).assertIsDisplayed()
    private fun waitFor(text: String) =
        compose.waitUntil(8_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Used to compare row order after a sort: a smaller top means the row sits higher on screen.
     */
    private fun top(text: String) = compose.onNodeWithText(text).getUnclippedBoundsInRoot().top
    private fun chimes() = ShadowToneGenerator.getPlayedTones().count { it.type() == ToneGenerator.TONE_PROP_BEEP2 }
    private fun signIn(user: String = "rider1", password: String = "ride-safe-42") {
        compose.onNodeWithText("Username").performTextInput(user)
        compose.onNodeWithText("Password").performTextInput(password)
        click("Sign In")
    }
    /**
     * "Priya N." appearing is taken as the sign that the board has loaded its first jobs.
     */
    private fun signInToBoard() { signIn(); waitFor("Priya N.") }
    private fun enterCode(code: String) {
        // Cleared first so a second code replaces the previous one instead of being appended to
        // it.
        compose.onNodeWithText("Pickup code").performTextClearance()
        compose.onNodeWithText("Pickup code").performTextInput(code)
        click("Verify")
    }
    /**
     * Reading responseCode sends the request and returns the status, for example 401 once the
     * backend no longer knows the token.
     */
    private fun call(path: String, token: String, method: String = "GET") =
        (URL(backend.baseUrl + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            setRequestProperty("Authorization", "Bearer $token")
            responseCode
        }
    /**
     * Only the id, customer name and amount vary; the other fields are fixed, so the amount alone
     * decides where the job falls under Highest Pay.
     */
    private fun job(id: String, name: String, amount: Double) =
        JobResponse(id, name, "Demo Curry Point", "Flat 9", amount, 12.341, 56.781, 12.35, 56.79)

    @Test fun signInStoresTokenAndIdsAndShowsTheJobBoard() {
        signIn()
        waitFor("Job Board")
        assertNotNull(token())
        // Staff, branch and admin ids that the app stored from the login response for rider1.
        runBlocking { assertEquals(listOf(21, 1, 1), listOf(tokens.staffId.first(), tokens.branchId.first(), tokens.adminId.first())) }
    }

    @Test fun wrongPasswordShowsTheServersMessage() {
        signIn("rider1", "password123") // a rider's name with another account's kind of password
        waitFor("Invalid username or password")
        compose.onNodeWithText("Job Board").assertDoesNotExist()
        assertNull(token())
    }

    @Test fun boardListsNearbyJobsAndANewJobShowsAtTheNextPollWithTheChime() {
        signInToBoard()
        shows("Rahul S."); shows("Anita K.")
        compose.onNodeWithText("Vikram D.").assertDoesNotExist()
        // Added after the first load, so any chime heard must come from the poll that finds this
        // job.
        backend.addJob(job("5005", "Neha P.", 80.0), "1111")
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS) // the next poll
        waitFor("Neha P.")
        compose.waitUntil(3_000) { chimes() > 0 }
        Thread.sleep(1_000) // a second chime would queue right behind the first
        assertEquals(1, chimes()) // for the new job, not for the first load
    }

    @Test fun refreshFiltersAndTheMapAndBatchedTogglesReshapeTheBoard() {
        signInToBoard()
        backend.addJob(job("5005", "Neha P.", 30.0), "1111")
        click("Refresh")
        waitFor("Neha P.")
        click("Highest Pay")
        // At 30.0 the new job pays least, so it comes last under Highest Pay; under Nearest the
        // four rows are expected in exactly the reverse order.
        assertTrue(top("Anita K.") < top("Rahul S.") && top("Rahul S.") < top("Priya N.") && top("Priya N.") < top("Neha P."))
        click("Nearest")
        assertTrue(top("Neha P.") < top("Priya N.") && top("Priya N.") < top("Rahul S.") && top("Rahul S.") < top("Anita K."))
        click("Single")
        shows("Batched route: 4 stops · ₹255.00")
        click("📋 Text")
        shows("Pickup: 12.3500, 56.7900"); shows("Drop: 12.3600, 56.8000")
        compose.onAllNodesWithText("Sample Noodle House", substring = true).assertCountEquals(0)
    }

    @Test fun sosAndEarningsDialogsOpenAndClose() {
        signInToBoard()
        click("SOS"); shows("Emergency SOS")
        click("Close"); compose.onNodeWithText("Emergency SOS").assertDoesNotExist()
        click("Earnings"); shows("Rider Earnings"); shows("₹1,420.00")
        click("This Week"); shows("₹9,850.00")
        click("This Month"); shows("₹42,600.00")
        // Scrolled to first, because the payout button may lie outside the dialog's visible area
        // even at the 1000dp height set in @Config.
        compose.onNodeWithText("Instant Payout (₹58,900.00)").performScrollTo().performClick()
        shows("Payout Successful")
        click("Done")
        compose.onNodeWithText("Rider Earnings").assertDoesNotExist()
        // Closing the dialogs returns to the board with the Jobs tab still selected.
        compose.onNodeWithText("Jobs").assertIsSelected()
    }

    @Test fun tappingAJobOpensItsTrackingAndBackReturns() {
        signInToBoard()
        click("Priya N.")
        waitFor("Status: ready_for_pickup")
        shows("Order #5001"); shows("Rider position: 12.3450, 56.7850")
        click("←")
        shows("Job Board")
    }

    @Test fun pickupIsVerifiedOnlyWithTheJobsCode() {
        signInToBoard()
        click("Priya N.")
        click("Verify Pickup")
        enterCode("0000"); waitFor("Invalid code")
        // The wrong code is tried first; the backend changes the job's status to picked_up only
        // when the trimmed code matches.
        enterCode("4821"); waitFor("Pickup verified")
        click("←")
        // Back on tracking, the status now reflects the backend's change from ready_for_pickup.
        waitFor("Status: picked_up")
    }

    @Test fun logOutEndsTheServerSessionClearsTheTokenAndReturnsToLogin() {
        signInToBoard()
        val old = token()!!
        click("Log out")
        waitFor("Sign In")
        assertNull(token())
        // The old token is refused with 401, so Log out ended the session on the server, not only
        // on the device.
        assertEquals(401, call("v1/rider/jobs/nearby?lat=1&lon=1&radius=1", old))
    }

    @Test fun a401ClearsTheStoredTokenAndTheBoardKeepsItsCachedJobs() {
        signInToBoard()
        // Ends the session behind the app's back, so its next request carries a token the backend
        // rejects.
        call("v1/logout", token()!!, "POST") // the server ends the session
        click("Refresh")
        compose.waitUntil(8_000) { token() == null }
        // Waits until no indeterminate progress indicator is left, so the failed refresh has
        // finished before the cached rows are checked.
        compose.waitUntil(8_000) {
            compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
        }
        shows("Priya N.")
        compose.onNodeWithText("Alex Doe").assertDoesNotExist()
    }

    @Test fun withTheServerDownTrackingFallsBackVerificationFailsAndSignInIsRefused() {
        signInToBoard()
        backend.stop()
        click("Priya N.")
        // This status and position differ from the ready_for_pickup the backend reports in the
        // tracking test, so they come from the app's own fallback and not from the server.
        waitFor("Status: in_transit")
        shows("Rider position: 12.9750, 77.5980")
        click("Verify Pickup")
        // The right code still shows "Invalid code" because the check cannot reach the stopped
        // server.
        enterCode("4821"); waitFor("Invalid code")
        click("←"); click("←"); click("Log out")
        waitFor("Sign In")
        signIn()
        compose.waitUntil(8_000) { compose.onAllNodesWithText("Failed to connect", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Job Board").assertDoesNotExist()
    }
}
