/*
 * Loads tracking details for one order and exposes them, with a loading flag, as StateFlows.
 * fetchTracking raises isLoading, awaits the repository, and replaces trackingInfo only on
 * success, so a failed call leaves the previous value, or null, in place.
 */
package com.syretro.delivery.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syretro.core.data.api.TrackingResponse
import com.syretro.core.data.repository.DeliveryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DeliveryTrackingViewModel @Inject constructor(
    private val repository: DeliveryRepository
) : ViewModel() {

    private val _trackingInfo = MutableStateFlow<TrackingResponse?>(null)
    val trackingInfo: StateFlow<TrackingResponse?> = _trackingInfo

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    fun fetchTracking(orderId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            val result = repository.getTracking(orderId)
            if (result.isSuccess) {
                _trackingInfo.value = result.getOrThrow()
            }
            // Lowered whether or not the fetch succeeded.
            _isLoading.value = false
        }
    }
}
