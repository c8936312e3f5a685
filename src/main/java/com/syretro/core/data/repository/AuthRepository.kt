/*
 * Wraps the staff API's login and logout calls and the stored token so callers get a Result
 * instead of exceptions. Login sends the credentials, turns a failed response into a readable
 * message, and on success saves the token with the staff's identity fields through TokenManager.
 * Logout calls the server, then clears that saved token. Login state is the token flow's current
 * value.
 */
package com.syretro.core.data.repository

import com.syretro.core.data.TokenManager
import com.syretro.core.data.api.LoginRequest
import com.syretro.core.data.api.StaffApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.json.JSONObject

@Singleton
class AuthRepository @Inject constructor(
    private val apiService: StaffApiService,
    private val tokenManager: TokenManager
) {

    val authToken: Flow<String?> = tokenManager.authToken

    suspend fun login(username: String, password: String): Result<Unit> {
        return try {
            val response = apiService.login(LoginRequest(username, password))
            if (!response.isSuccessful) {
                val defaultMessage = "Incorrect email or password. Please try again or reset your password."
                val errorBody = response.errorBody()?.string().orEmpty()
                val backendMessage = try {
                    // A JSON error body without "message" yields the default text even for non-401
                    // codes; an empty or non-JSON body throws here and falls to the code-based
                    // choice below.
                    JSONObject(errorBody).optString("message", defaultMessage)
                } catch (_: Exception) {
                    if (response.code() == 401) {
                        defaultMessage
                    } else {
                        "Error: ${response.code()}"
                    }
                }
                return Result.failure(Exception(backendMessage))
            }
            val body = response.body()
            val token = body?.token
            val staff = body?.staff
            // A successful HTTP status alone isn't enough: both token and staff must be present,
            // or the body's own message is reported.
            if (token == null || staff == null) {
                return Result.failure(Exception(body?.message ?: "Login failed"))
            }
            tokenManager.saveToken(
                token,
                staff.branch_id,
                staff.admin_id,
                staff.id,
                staff.name,
                staff.staff_type
            )
            Result.success(Unit)
        } catch (e: Exception) {
            // Any thrown error (network, parsing, storage) is reported with a connection hint if it has no message
            Result.failure(Exception(e.message ?: "Connection error. Please check your internet connection."))
        }
    }

    suspend fun logout(): Result<Unit> {
        return try {
            apiService.logout()
            // Reached only if the server call doesn't throw, so a failed logout keeps the stored
            // token.
            tokenManager.deleteToken()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun isLoggedIn(): Boolean {
        // Takes one snapshot of the flow; a null token means logged out.
        return tokenManager.authToken.first() != null
    }
}
