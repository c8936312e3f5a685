/*
 * Runs a login through the auth repository and exposes its progress as Compose state for a screen
 * to observe. login launches a coroutine that raises isLoading, clears any earlier error, awaits
 * the repository, then stores the result and, on failure, an error message, before lowering
 * isLoading again.
 */
package com.syretro.delivery.screens

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syretro.core.data.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class DeliveryLoginViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _isLoading = mutableStateOf(false)
    val isLoading: State<Boolean> get() = _isLoading

    private val _loginResult = mutableStateOf<Result<Unit>?>(null)
    val loginResult: State<Result<Unit>?> get() = _loginResult

    private val _errorMessage = mutableStateOf<String?>(null)
    val errorMessage: State<String?> get() = _errorMessage

    fun login(username: String, password: String) {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null
            val res = authRepository.login(username, password)
            if (!res.isSuccess) {
                _loginResult.value = res
                // Uses the fixed text only when the failure carries no exception message.
                _errorMessage.value = res.exceptionOrNull()?.message ?: "Incorrect email or password. Please try again or reset your password."
            } else {
                _loginResult.value = Result.success(Unit)
            }
            _isLoading.value = false
        }
    }
}
