/*
 * Declares suspend Retrofit endpoints to find nearby jobs, bid on an order, read an order's
 * delivery tracking and verify its pickup code; the relative paths resolve against the Retrofit
 * base URL.
 */
package com.syretro.core.data.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DeliveryApiService {
    @GET("v1/rider/jobs/nearby")
    suspend fun getNearbyJobs(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("radius") radius: Int
    ): NearbyJobsEnvelope

    /**
     * The bid amount and minutes go in the query string; this call sends no request body.
     */
    @POST("v1/rider/orders/{id}/bid")
    suspend fun placeBid(
        @Path("id") orderId: String,
        @Query("amount") amount: Double,
        @Query("minutes") minutes: Int
    ): DeliveryBaseResponse

    @GET("v1/delivery/tracking/{id}")
    suspend fun getTracking(
        @Path("id") orderId: String
    ): TrackingResponse

    @POST("v1/rider/orders/{id}/verify-pickup")
    suspend fun verifyPickup(
        @Path("id") orderId: String,
        @Query("code") code: String
    ): DeliveryBaseResponse
}
