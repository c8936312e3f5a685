/*
 * Drives DeliveryRepository as the seeded rider: job listing, bids, pickup-code checks and
 * tracking, then the same calls with the stub stopped. getNearbyJobs keeps its last reply and
 * falls back to it on failure. When that cache is empty, it falls back to a generated list built
 * around the requested point. Bids and pickup checks report a failed Result once the server is
 * unreachable.
 */
package com.syretro.core.data.repository

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.data.Lib
import com.syretro.core.data.api.TrackingResponse
import com.syretro.core.data.blocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DeliveryRepositoryTest {
    @get:Rule val lib = Lib()
    private val repo get() = lib.delivery

    /**
     * Every test runs logged in as the rider.
     */
    @Before fun login() = lib.login("rider1", "ride-safe-42")

    @Test fun nearbyJobsBidPickupAndTracking() = blocking {
        assertEquals(listOf("5001", "5002", "5003"), repo.getNearbyJobs(12.35, 56.79, 10).getOrThrow().map { it.id })
        assertEquals("Bid of 55.0 for job 5001 recorded (20 min)", repo.placeBid("5001", 55.0, 20).getOrThrow().message)
        // A wrong code is a successful call whose success flag is false, not a failed Result; 4821
        // is the code the stub accepts for job 5001.
        assertFalse(repo.verifyPickup("5001", "0000").getOrThrow().success)
        assertTrue(repo.verifyPickup("5001", "4821").getOrThrow().success)
        assertEquals(TrackingResponse("5001", "picked_up", 12.35, 56.79), repo.getTracking("5001").getOrThrow())
    }

    @Test fun whenTheServerFailsJobsComeFromTheCacheTrackingFallsBackAndBidAndPickupFail() = blocking {
        repo.getNearbyJobs(12.35, 56.79, 10)
        // Checking an unknown job fails as a Result even while the server is up.
        assertTrue(repo.verifyPickup("9999", "1").isFailure)
        lib.stub.stop()
        // Different coordinates still return the jobs cached by the first call.
        assertEquals(listOf("5001", "5002", "5003"), repo.getNearbyJobs(1.0, 2.0, 1).getOrThrow().map { it.id })
        assertTrue(repo.placeBid("5001", 55.0, 20).isFailure)
        assertTrue(repo.verifyPickup("5001", "4821").isFailure)
        // Tracking still yields a success with the server stopped; these values do not come from a
        // live reply.
        assertEquals(TrackingResponse("5002", "in_transit", 12.975, 77.598), repo.getTracking("5002").getOrThrow())
    }

    @Test fun anEmptyReplyEmptiesTheCacheSoAFailureGivesTheMockListWhichThenStays() = blocking {
        repo.getNearbyJobs(12.35, 56.79, 10)
        // An empty reply replaces the cache with an empty list instead of keeping the earlier
        // jobs.
        assertEquals(emptyList<Any>(), repo.getNearbyJobs(0.0, 0.0, 1).getOrThrow())
        lib.stub.stop()
        val mock = repo.getNearbyJobs(10.0, 20.0, 5).getOrThrow()
        assertEquals(listOf("101", "102", "103"), mock.map { it.id })
        // The generated jobs take their pickup point from the call that created them. The next
        // call, at other coordinates, returns that same list.
        assertTrue(mock.all { it.pickupLat == 10.0 && it.pickupLon == 20.0 })
        assertEquals(mock, repo.getNearbyJobs(30.0, 40.0, 5).getOrThrow())
    }
}
