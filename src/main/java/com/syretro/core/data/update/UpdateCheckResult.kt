/*
 * Plain holder for an update check's outcome and download URL.
 */
package com.syretro.core.data.update

data class UpdateCheckResult(
    val hasUpdate: Boolean,
    val isMandatory: Boolean,
    val latestVersionName: String,
    val downloadUrl: String
)
