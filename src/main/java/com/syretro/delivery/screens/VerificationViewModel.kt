/*
 * Checks an order's pickup code through the repository and hands the caller one true or false.
 */
package com.syretro.delivery.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syretro.core.data.repository.DeliveryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class VerificationViewModel @Inject constructor(
    private val repository: DeliveryRepository
) : ViewModel() {

    fun verifyPickup(orderId: String, code: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            repository.verifyPickup(orderId, code).onSuccess {
                onResult(it.success)
            }.onFailure {
                // Failures also report false, so a caller can't tell an error from a rejected
                // code.
                onResult(false)
            }
        }
    }
}
