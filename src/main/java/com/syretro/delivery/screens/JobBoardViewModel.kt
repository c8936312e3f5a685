package com.syretro.delivery.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syretro.core.data.api.JobResponse
import com.syretro.core.data.repository.DeliveryRepository
import com.syretro.core.data.sound.GainzSoundManager
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class JobBoardViewModel @Inject constructor(
    private val repository: DeliveryRepository
) : ViewModel() {
    private val _jobs = MutableStateFlow<List<JobResponse>>(emptyList())
    val jobs: StateFlow<List<JobResponse>> = _jobs

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    
    // IDs from the last refresh, used to detect newly posted jobs
    private val seenJobIds = mutableSetOf<String>()
    private var hasCompletedInitialLoad: Boolean = false
    // Centre of the last request, which the poll reloads around
    private var lastLat = 12.34
    private var lastLon = 56.78

    init {
        // Initial load center
        refreshJobs(lastLat, lastLon)
        
        // Auto-poll every 4 seconds
        viewModelScope.launch {
            while (true) {
                delay(4000)
                refreshJobs(lastLat, lastLon, silent = true)
            }
        }
    }

    fun refreshJobs(lat: Double, lon: Double, silent: Boolean = false) {
        lastLat = lat
        lastLon = lon
        viewModelScope.launch {
            if (!silent) _isLoading.value = true
            val result = repository.getNearbyJobs(lat, lon, 10)
            if (result.isSuccess) {
                val list = result.getOrThrow()
                val newIds = list.map { it.id }.toSet()
                val hasNewJob = newIds.any { it !in seenJobIds }
                
                // Play a chime when a new job appears,
                // but skip on initial load so we don't play a sound when the rider first opens the app
                if (hasCompletedInitialLoad && hasNewJob) {
                    GainzSoundManager.playNewOrderChime()
                }
                
                seenJobIds.clear()
                seenJobIds.addAll(newIds)
                hasCompletedInitialLoad = true
                _jobs.value = list
            }
            if (!silent) _isLoading.value = false
        }
    }
}
