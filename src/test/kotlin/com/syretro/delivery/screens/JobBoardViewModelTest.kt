/*
 * Checks that the board's periodic poll reloads around the place passed to the last refreshJobs
 * call rather than the starting place. The Lib rule signs in and supplies lib.delivery. await()
 * pumps the main looper until the job ids match or eight seconds pass. After a refresh near 12.50,
 * 56.78, the list must stay at job 5004 through the next poll and 100 later checks.
 */
package com.syretro.delivery.screens

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.data.Lib
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class JobBoardViewModelTest {
    @get:Rule val lib = Lib()

    @Test fun thePollReloadsAroundTheLastRequestedPlace() {
        lib.login("rider1", "ride-safe-42")
        val board = JobBoardViewModel(lib.delivery)
        fun ids() = board.jobs.value.map { it.id }
        fun await(expected: List<String>) {
            val end = System.currentTimeMillis() + 8_000
            while (ids() != expected && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
            assertEquals(expected, ids())
        }
        await(listOf("5001", "5002", "5003"))
        board.refreshJobs(12.50, 56.78) // near job 5004 only
        await(listOf("5004"))
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS) // the next poll
        repeat(100) { ShadowLooper.idleMainLooper(); Thread.sleep(20); assertEquals(listOf("5004"), ids()) }
    }
}
