package com.syretro.core.data.repository

import com.syretro.core.data.api.DeliveryApiService
import com.syretro.core.data.api.DeliveryBaseResponse
import com.syretro.core.data.api.JobResponse
import com.syretro.core.data.api.TrackingResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for delivery-agent operations (job feed, bidding, pickup
 * verification, and live tracking).
 *
 * Each public method wraps the real API call and, except for bidding and pickup
 * verification, falls back to mock data so the app keeps working when the
 * backend is unreachable. Bids and pickup verification report their failure instead.
 *
 * The repository keeps an in-memory cache of the most recently observed
 * job list, which is served when a later job fetch fails.
 */
@Singleton
class DeliveryRepository @Inject constructor(
    private val apiService: DeliveryApiService
) {

    /** In-memory cache of the jobs we've seen most recently. */
    private val cachedJobs = mutableListOf<JobResponse>()

    /**
     * Fetch jobs near the agent's current location.
     * Falls back to the cached jobs, or to a deterministic mock list seeded near (lat, lon).
     */
    suspend fun getNearbyJobs(
        lat: Double,
        lon: Double,
        radius: Int
    ): Result<List<JobResponse>> {
        try {
            val response = apiService.getNearbyJobs(lat, lon, radius)
            // Use the "jobs" list; if it is empty, use the "data" list instead.
            val jobs = response.jobs.ifEmpty { response.data }
            // The cache is replaced only after the call returns, so a failed fetch keeps the
            // previous list. An empty successful result also empties it, so the next failure falls
            // to the mock list.
            cachedJobs.clear()
            cachedJobs.addAll(jobs)
            // Returning a copy keeps callers from seeing later clear/addAll on the cache.
            return Result.success(cachedJobs.toList())
        } catch (e: Exception) {
            // Fall through to the cache or the mock list below.
        }
        // Return whatever is in cache if we have it; otherwise mock near (lat,lon)
        if (cachedJobs.isNotEmpty()) {
            return Result.success(cachedJobs.toList())
        }
        // Pickup is always (lat, lon); deliveries sit within 0.015 degrees of it. For example, lat
        // 10.0 gives delivery latitudes 10.012, 9.985 and 10.008.
        val jobs = listOf(
            JobResponse(
                id = "101",
                customerName = "Alex Doe",
                pickupAddress = "Sample Noodle House",
                deliveryAddress = "Unit 1, Example Block, Main Street",
                amount = 60.0,
                pickupLat = lat,
                pickupLon = lon,
                deliveryLat = lat + 0.012,
                deliveryLon = lon + 0.008
            ),
            JobResponse(
                id = "102",
                customerName = "Sam Doe",
                pickupAddress = "Sample Noodle House",
                deliveryAddress = "House 2, Sample Lane",
                amount = 75.0,
                pickupLat = lat,
                pickupLon = lon,
                deliveryLat = lat - 0.015,
                deliveryLon = lon + 0.011
            ),
            JobResponse(
                id = "103",
                customerName = "Jordan Doe",
                pickupAddress = "Sample Noodle House",
                deliveryAddress = "Block 3, Demo Court",
                amount = 50.0,
                pickupLat = lat,
                pickupLon = lon,
                deliveryLat = lat + 0.008,
                deliveryLon = lon - 0.014
            )
        )
        // Caching the mock list makes later failures return these same jobs, placed around the
        // first location, even if lat and lon change.
        cachedJobs.clear()
        cachedJobs.addAll(jobs)
        return Result.success(jobs)
    }

    /** Submit a bid for a specific order. */
    suspend fun placeBid(
        orderId: String,
        amount: Double,
        minutes: Int
    ): Result<DeliveryBaseResponse> {
        return try {
            Result.success(apiService.placeBid(orderId, amount, minutes))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Verify pickup by submitting the handshake code from the
     * customer / restaurant.
     */
    suspend fun verifyPickup(
        orderId: String,
        code: String
    ): Result<DeliveryBaseResponse> {
        return try {
            Result.success(apiService.verifyPickup(orderId, code))
        } catch (e: Exception) {
            // The exception is passed on, so a pickup is reported verified only when the API call
            // returns.
            Result.failure(e)
        }
    }

    /** Live tracking — defaults to "in transit" at a fixed location. */
    suspend fun getTracking(orderId: String): Result<TrackingResponse> {
        return try {
            Result.success(apiService.getTracking(orderId))
        } catch (e: Exception) {
            // Only orderId comes from the request; status and coordinates are the same for every
            // order.
            Result.success(
                TrackingResponse(
                    orderId = orderId,
                    status = "in_transit",
                    riderLat = 12.9750,
                    riderLon = 77.5980
                )
            )
        }
    }
}
