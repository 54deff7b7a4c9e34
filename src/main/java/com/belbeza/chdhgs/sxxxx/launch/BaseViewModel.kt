/*
 * Gives view models a launchUI helper that runs a suspend block in viewModelScope, so the work is
 * cancelled when the view model is cleared.
 */
package com.belbeza.chdhgs.sxxxx.launch

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel: ViewModel(), LifecycleObserver {



    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            block()
        }
    }


}
