/*
 * Describes one job's customer, addresses and amount; pickup and delivery coordinates take fixed
 * default values whenever the decoded input omits them.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class JobResponse(
    val id: String,
    val customerName: String,
    val pickupAddress: String,
    val deliveryAddress: String,
    val amount: Double,
    val pickupLat: Double = 12.9716,
    val pickupLon: Double = 77.5946,
    val deliveryLat: Double = 12.985,
    val deliveryLon: Double = 77.605
)
