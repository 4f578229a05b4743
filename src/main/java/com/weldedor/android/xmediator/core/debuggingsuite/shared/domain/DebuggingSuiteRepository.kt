package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DebuggingSuiteRepository {

    private val status = MutableStateFlow(InitializationStatus.Initializing)

    val initializationStatus: StateFlow<InitializationStatus> = status

    /**
     * Called once every configured network answered: the SDK counts as started when at least
     * one network started.
     */
    fun onNetworksInitialized(startedAny: Boolean) {
        status.value = if (startedAny) InitializationStatus.Succeeded else InitializationStatus.Failed
    }
}
