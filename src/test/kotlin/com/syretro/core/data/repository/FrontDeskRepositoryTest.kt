/*
 * Checks FrontDeskRepository as the manager. The guest list is read as the first value of the
 * getGuestLogs flow; adds and seats go to the stub. The repository keeps its own copy of the last
 * list, updated by confirmed adds and seats, and serves it when the server is down. A freshly
 * built repository has no copy and serves an empty list instead.
 */
package com.syretro.core.data.repository

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.data.Lib
import com.syretro.core.data.blocking
import com.syretro.core.data.di.NetworkModule_ProvideFrontDeskRepositoryFactory
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FrontDeskRepositoryTest {
    @get:Rule val lib = Lib()
    private val repo get() = lib.frontDesk
    /**
     * Names from the first emitted result; this throws if that result is a failure.
     */
    private suspend fun guests() = repo.getGuestLogs().first().getOrThrow().map { it.guest_name }

    @Before fun login() = lib.login()

    @Test fun guestListAddAndSeat() = blocking {
        assertEquals(listOf("Sharma family", "Leena"), guests())
        val ravi = repo.createGuestLog("Ravi", "+91 90000 10003", 3, 25, "High chair").getOrThrow()
        assertEquals(Triple(3, 3, "waiting"), Triple(ravi.id, ravi.party_size, ravi.status))
        // Seating guest 1 at table 7 removes that guest from the waiting list.
        assertTrue(repo.seatGuest(1, 7).getOrThrow())
        assertEquals(listOf("Leena", "Ravi"), guests())
    }

    @Test fun offlineTheListIsTheLastOneSeenWithLocalAddsAndSeats() = blocking {
        guests()
        repo.createGuestLog("Ravi", "+91 90000 10003", 3, 25, "")
        repo.seatGuest(1, 7)
        assertTrue(repo.seatGuest(1, 8).isFailure) // already seated: 409
        lib.stub.stop()
        // Offline, the locally added guest comes first and the seated one is gone, an order that
        // differs from the server's reply.
        assertEquals(listOf("Ravi", "Leena"), guests())
        assertTrue(repo.createGuestLog("Mo", "1", 2, 15, "").isFailure)
        val fresh = NetworkModule_ProvideFrontDeskRepositoryFactory.provideFrontDeskRepository(lib.api)
        // A new repository has seen no list, so offline it reports an empty success rather than a
        // failure.
        assertEquals(emptyList<Any>(), fresh.getGuestLogs().first().getOrThrow())
    }
}
