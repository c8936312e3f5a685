/*
 * Attaches the stored credentials, tenant id and branch id as headers to each outgoing request,
 * then clears the stored token when the server replies 401.
 */
package com.syretro.core.data

import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(
    private val tokenManager: TokenManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Blocks the calling thread to take only the current value of each flow, because intercept
        // must return a Response synchronously.
        val token = runBlocking { tokenManager.authToken.first() }
        val tenantId = runBlocking { tokenManager.adminId.first() }
        val branchId = runBlocking { tokenManager.branchId.first() }

        // Null values skip their header, so a request with no stored token still proceeds without
        // Authorization.
        val requestBuilder = chain.request().newBuilder()
            .apply {
                token?.let { 
                    addHeader("Authorization", "Bearer $it")
                }
                tenantId?.let {
                    addHeader("X-Tenant-Id", it.toString())
                }
                branchId?.let {
                    addHeader("X-Branch-ID", it.toString())
                }
                addHeader("X-Gainz-API-Key", "YOUR_API_KEY")
                addHeader("Accept", "application/json")
            }

        val response = chain.proceed(requestBuilder.build())

        if (response.code == 401) {
            // Unauthorized: drop the stored token before returning the response.
            runBlocking {
                tokenManager.deleteToken()
            }
        }

        // A 401 response is still passed back to the caller unchanged.
        return response
    }
}
