/*
 * Wraps the kitchen ticket endpoints of StaffApiService and keeps one shared ticket list in step
 * with what the server has accepted. getStationTickets fills that list from the server.
 * acceptTicket, startPreparation and markReady change the local status of a cached ticket only
 * after a successful response with a body. completeTicket removes the cached ticket. A failed
 * write call leaves the cache unchanged.
 */
package com.syretro.core.data.repository

import com.syretro.core.data.api.BaseResponse
import com.syretro.core.data.api.StaffApiService
import com.syretro.core.data.models.KitchenTicket
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for Kitchen Display Station operations.
 *
 * Manages an in-memory ticket cache; once the server confirms a status
 * change, the matching cached ticket is updated (or removed on completion).
 * Every suspend function returns Result<T> with try-catch for graceful
 * failure propagation to the KDS UI.
 * When fetching tickets fails, cached data is returned so chefs can still
 * work from the last-known ticket list.
 */
@Singleton
class KitchenRepository @Inject constructor(
    private val apiService: StaffApiService
) {
    /**
     * Holds the tickets from the most recent successful fetch, whichever station was asked for. It
     * is not keyed by station, so fetching station 2 replaces station 1's tickets.
     */
    private val cachedTickets = mutableListOf<KitchenTicket>()

    suspend fun getStationTickets(stationId: Int): Result<List<KitchenTicket>> {
        return try {
            val response = apiService.getStationTickets(stationId)
            if (response.isSuccessful && response.body() != null) {
                // Clearing before adding makes the cache mirror the server list exactly. A
                // successful empty list empties it.
                cachedTickets.clear()
                cachedTickets.addAll(response.body()!!)
                // Returns a copy, so later cache updates by the status methods do not change a
                // list the caller already holds.
                Result.success(cachedTickets.toList())
            } else {
                // A non-2xx code or a null body falls back to the cache. Failure is reported only
                // when the cache is empty, for example when no fetch has succeeded yet.
                if (cachedTickets.isNotEmpty()) {
                    Result.success(cachedTickets.toList())
                } else {
                    Result.failure(Exception("Failed to fetch tickets: HTTP ${response.code()} ${response.message()}"))
                }
            }
        } catch (e: Exception) {
            // Thrown errors use the same fallback, so callers cannot tell stale tickets from fresh
            // ones.
            if (cachedTickets.isNotEmpty()) {
                Result.success(cachedTickets.toList())
            } else {
                Result.failure(e)
            }
        }
    }

    suspend fun acceptTicket(ticketId: Int, chefId: Int): Result<BaseResponse> {
        return try {
            val response = apiService.acceptTicket(ticketId, chefId)
            if (response.isSuccessful && response.body() != null) {
                // The index is -1 when the ticket is not cached. The server result is still
                // returned as success.
                val index = cachedTickets.indexOfFirst { it.id == ticketId }
                if (index != -1) {
                    // copy keeps every other field and changes only status. Replacing the element
                    // swaps it in place without reordering the list.
                    cachedTickets[index] = cachedTickets[index].copy(status = "preparing")
                }
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Failed to accept ticket: HTTP ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun startPreparation(ticketId: Int): Result<BaseResponse> {
        return try {
            val response = apiService.startPreparation(ticketId)
            if (response.isSuccessful && response.body() != null) {
                val index = cachedTickets.indexOfFirst { it.id == ticketId }
                if (index != -1) {
                    // Sets the same "preparing" status that acceptTicket sets.
                    cachedTickets[index] = cachedTickets[index].copy(status = "preparing")
                }
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Failed to start prep: HTTP ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun markReady(ticketId: Int): Result<BaseResponse> {
        return try {
            val response = apiService.markReady(ticketId)
            if (response.isSuccessful && response.body() != null) {
                val index = cachedTickets.indexOfFirst { it.id == ticketId }
                if (index != -1) {
                    // Ready tickets stay cached until completeTicket removes them.
                    cachedTickets[index] = cachedTickets[index].copy(status = "ready")
                }
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Failed to mark ready: HTTP ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun completeTicket(ticketId: Int): Result<BaseResponse> {
        return try {
            val response = apiService.completeTicket(ticketId)
            if (response.isSuccessful && response.body() != null) {
                // Removes every cached entry with this id. If there is none, nothing changes.
                cachedTickets.removeAll { it.id == ticketId }
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Failed to complete ticket: HTTP ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
