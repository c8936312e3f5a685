/*
 * Walks KitchenRepository as the chef through one ticket's lifecycle and checks the repository's
 * ticket cache. The cache follows only changes the server confirms, dropping completed tickets. It
 * answers getStationTickets when the call fails, whether from a 401 or a stopped server. A
 * repository with no cache reports the failure instead.
 */
package com.syretro.core.data.repository

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.data.Lib
import com.syretro.core.data.blocking
import com.syretro.core.data.di.NetworkModule_ProvideKitchenRepositoryFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class KitchenRepositoryTest {
    @get:Rule val lib = Lib()
    private val repo get() = lib.kitchen

    @Before fun login() = lib.login("chef1", "cook-safe-42")

    @Test fun stationTicketsGoThroughAcceptStartReadyComplete() = blocking {
        // Station 1 starts with tickets 301 and 303.
        assertEquals(listOf(301, 303), repo.getStationTickets(1).getOrThrow().map { it.id })
        val said = listOf(repo.acceptTicket(301, 31), repo.startPreparation(301), repo.markReady(301), repo.completeTicket(301))
        assertEquals(listOf("accepted", "preparing", "ready", "completed").map { "Ticket KOT-301 is now $it" },
            said.map { it.getOrThrow().message })
        // A completed ticket drops out of the station list.
        assertEquals(listOf(303), repo.getStationTickets(1).getOrThrow().map { it.id })
    }

    @Test fun theCacheFollowsConfirmedChangesAndStandsInWhenFetchingFails() = blocking {
        assertTrue(repo.acceptTicket(303, 31).isFailure) // already preparing: 409
        repo.getStationTickets(1)
        repo.acceptTicket(301, 31)
        repo.completeTicket(303)
        // Accepting moved 301 to preparing and completing 303 removed it, so only 301 is cached.
        val cached = listOf(301 to "preparing")
        lib.tokens.deleteToken() // HTTP 401
        // The 401 is handled like a network failure, so the cache answers.
        assertEquals(cached, repo.getStationTickets(1).getOrThrow().map { it.id to it.status })
        lib.stub.stop()
        assertEquals(cached, repo.getStationTickets(1).getOrThrow().map { it.id to it.status })
        assertTrue(repo.markReady(301).isFailure)
        // A new repository has no cache, so offline the fetch fails instead of returning an empty
        // list.
        assertTrue(NetworkModule_ProvideKitchenRepositoryFactory.provideKitchenRepository(lib.api).getStationTickets(1).isFailure)
    }
}
