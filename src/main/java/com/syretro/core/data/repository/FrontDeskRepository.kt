/*
 * Wraps the staff API's guest-log calls and keeps an in-memory list of guest logs that every call
 * reads or updates. Fetching replaces the list with the server's data when the response succeeds
 * and carries data; otherwise it keeps the last known list. Creating a log adds it to the front of
 * the list, and seating a guest removes that log, so the list follows server changes between
 * fetches. Because the class is a singleton, all callers share the same list.
 */
package com.syretro.core.data.repository

import com.syretro.core.data.api.CreateGuestLogRequest
import com.syretro.core.data.api.GuestLog
import com.syretro.core.data.api.SeatGuestRequest
import com.syretro.core.data.api.StaffApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class FrontDeskRepository @Inject constructor(
    private val staffApiService: StaffApiService
) {
    // Local cache to prevent empty screen if offline
    private val localGuestList = mutableListOf<GuestLog>()

    /**
     * Always emits exactly one success, even when the network fails or the server returns an
     * error; if no earlier fetch succeeded, that emission is an empty list.
     */
    fun getGuestLogs(): Flow<Result<List<GuestLog>>> = flow {
        try {
            val response = staffApiService.getGuestLogs()
            if (response.isSuccessful && response.body()?.data != null) {
                localGuestList.clear()
                localGuestList.addAll(response.body()!!.data)
            }
        } catch (e: Exception) {
            // If we're offline and have local, just return those.
        }
        // One emit, outside the try: emitting again from the catch breaks exception transparency.
        // Emits a copy, so later cache changes don't alter a list a collector holds.
        emit(Result.success(localGuestList.toList()))
    }

    suspend fun createGuestLog(
        name: String,
        phone: String,
        size: Int,
        waitTime: Int,
        notes: String
    ): Result<GuestLog> {
        return try {
            val request = CreateGuestLogRequest(name, phone, size, waitTime, notes)
            val response = staffApiService.createGuestLog(request)
            if (response.isSuccessful && response.body()?.data != null) {
                val addedLog = response.body()!!.data!!
                // Inserted at index 0 so the newest log shows first until the next fetch replaces
                // the whole list.
                localGuestList.add(0, addedLog)
                Result.success(addedLog)
            } else {
                Result.failure(Exception("Guest log creation failed: ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun seatGuest(logId: Int, tableId: Int): Result<Boolean> {
        return try {
            val request = SeatGuestRequest(tableId)
            val response = staffApiService.seatGuest(logId, request)
            if (response.isSuccessful) {
                // Removes every cached entry with that id, and only when the server reports
                // success.
                localGuestList.removeAll { it.id == logId }
                Result.success(true)
            } else {
                Result.failure(Exception("Failed to seat guest: ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
