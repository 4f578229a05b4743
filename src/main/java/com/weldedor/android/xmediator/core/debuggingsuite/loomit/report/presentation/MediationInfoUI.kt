package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger

/** What the report shows of one mediation: its tab, its networks, versions and debugger. */
data class MediationInfoUI(
    val name: String,
    val icon: MediationIcon?,
    val networks: List<NetworkInfoUI>,
    val missingAdapter: Boolean = false,
    val sdkVersion: String? = null,
    val adapterVersion: String? = null,
    val debugger: MediatorDebugger?,
)

/** The icon's drawable. */
data class MediationIcon(val resourceId: Int)

/** One network's start: its name and the result to show. */
data class NetworkInfoUI(val name: String, val started: Boolean, val result: String)
