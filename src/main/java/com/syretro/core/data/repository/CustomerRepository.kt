/*
 * Singleton that Hilt builds around the injected CustomerApiService; it declares no members.
 */
package com.syretro.core.data.repository

import com.syretro.core.data.api.CustomerApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CustomerRepository @Inject constructor(
    private val customerApiService: CustomerApiService
)
