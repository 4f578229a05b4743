package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow

interface LoomitIntegrationReportContract {
    val initializationStatus: Flow<InitializationStatus>

    /** Emits the mediations once the SDK start has ended; an empty list means it failed. */
    val mediationInfo: Flow<List<MediationInfoUI>>

    fun getMediationInfo(name: String): MediationInfoUI?

    fun onCleared() {}
}
