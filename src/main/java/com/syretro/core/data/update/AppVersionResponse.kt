/*
 * Deserializable version-check reply; snake_case property names match JSON keys directly, and
 * absent optional fields take their defaults.
 */
package com.syretro.core.data.update

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionResponse(
    val status: String,
    val version_code: Int,
    val version_name: String,
    val min_supported_version: Int = 1,
    val download_base_url: String = "https://updates.example/downloads/apks/",
    val apks: Map<String, String> = emptyMap()
)
