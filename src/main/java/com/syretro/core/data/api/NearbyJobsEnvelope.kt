/*
 * Serializable nearby-jobs response holding job lists under both jobs and data, each empty when
 * absent; success defaults to true.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class NearbyJobsEnvelope(
    val success: Boolean = true,
    val jobs: List<JobResponse> = emptyList(),
    val data: List<JobResponse> = emptyList(),
)
