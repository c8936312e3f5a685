/*
 * Declares suspending Retrofit calls for the external ordering endpoints: fetching the menu,
 * creating an order, looking up or cancelling an order by id, and checking loyalty points. Each
 * call returns a raw Response, so callers check isSuccessful and handle a possibly null body.
 */
package com.syretro.core.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CustomerApiService {

    @GET("external/menu")
    suspend fun getMenu(): Response<ExternalMenuResponse>

    @POST("external/orders")
    suspend fun createOrder(
        @Body request: ExternalOrderRequest
    ): Response<ExternalOrderResponse>

    @GET("external/orders/{id}")
    suspend fun getOrderStatus(
        @Path("id") id: String
    ): Response<ExternalOrderStatusResponse>

    /**
     * Sends no body; only the id in the path picks the order.
     */
    @POST("external/orders/{id}/cancel")
    suspend fun cancelOrder(
        @Path("id") id: String
    ): Response<BaseResponse>

    @POST("external/loyalty/check-points")
    suspend fun checkLoyalty(
        @Body request: LoyaltyCheckRequest
    ): Response<LoyaltyResponse>
}
