/*
 * Gives subclasses a launch helper that runs a suspend block in viewModelScope and hands anything
 * it throws to the error callback.
 */
package com.zalverix.meishangmima.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    fun launch(block: suspend () -> Unit, error: suspend (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                error(e)
            }
        }
    }
}
