/*
 * Customer contact data; email and address default to null when omitted.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ExternalCustomerData(
    val name: String,
    val phone: String,
    val email: String? = null,
    val address: String? = null
)
