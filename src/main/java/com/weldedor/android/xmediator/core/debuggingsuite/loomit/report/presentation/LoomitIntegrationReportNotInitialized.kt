package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.flowOf

/** Stands in for the view model before the SDK's start: the report shows the initialization error. */
class LoomitIntegrationReportNotInitialized : LoomitIntegrationReportContract {
    override val initializationStatus = flowOf(InitializationStatus.Failed)

    override val mediationInfo = flowOf(emptyList<MediationInfoUI>())

    override fun getMediationInfo(name: String): MediationInfoUI? = null
}
