/*
 * Report view model: it passes the status flow through, and it builds mediation entries only after
 * the start has ended.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetMediationsInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class LoomitIntegrationReportViewModel(
    private val getMediationsInfo: GetMediationsInfo,
    getInitializationStatus: GetInitializationStatus,
) : LoomitIntegrationReportContract {

    override val initializationStatus = getInitializationStatus()

    override val mediationInfo = flow {
        // first suspends until the status leaves Initializing, so an early collector waits instead
        // of getting an empty list. Failed gives the empty list that the contract uses for
        // failure.
        val status = initializationStatus.first { it != InitializationStatus.Initializing }
        emit(if (status == InitializationStatus.Succeeded) getMediationsInfo() else emptyList())
    }

    /**
     * This rebuilds the whole list on each call and ignores the status; an unknown name gives
     * null.
     */
    override fun getMediationInfo(name: String) = getMediationsInfo().find { it.name == name }
}
