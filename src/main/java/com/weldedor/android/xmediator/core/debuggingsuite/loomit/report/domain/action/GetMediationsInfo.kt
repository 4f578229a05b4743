/*
 * Reads the start results once from the network repository and turns them into report entries. The
 * mediation service is asked only about the mediator keys, to find a missing adapter and the SDK
 * version. Mediator entries follow MEDIATORS' own order (levelplay, max, admob, fairbid), not the
 * repository's order.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationService
import com.drabenex.xmediator.core.domain.mediation.NetworkRepository
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.MediationIcon
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.MediationInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.NetworkInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger

/**
 * One entry for X3M, listing every configured network that is not a mediator, then one per
 * configured mediator network, listing its own start result.
 */
class GetMediationsInfo(
    private val mediationService: MediationService,
    private val networkRepository: NetworkRepository,
) {
    operator fun invoke(): List<MediationInfoUI> {
        val results = networkRepository.getAll()
        val x3m = MediationInfoUI(
            "X3M",
            MediationIcon(R.drawable.com_weldedor_ic_x3m),
            results.filterKeys { it !in MEDIATORS }.map { (name, result) -> networkInfo(name, result) },
            debugger = MediatorDebugger.X3M,
        )
        // Only mediator keys that have a result pass the filter, so getValue below cannot throw.
        return listOf(x3m) + MEDIATORS.filterKeys { it in results }.map { (key, mediator) ->
            val (name, icon, debugger) = mediator
            // A mediator whose adapter class is not in the app has no network object.
            val network = mediationService.getNetwork(key)
            MediationInfoUI(
                name,
                MediationIcon(icon),
                listOf(networkInfo(key, results.getValue(key))),
                missingAdapter = network == null,
                sdkVersion = network?.sdkVersion?.takeIf { it.isNotEmpty() }?.let { "SDK version: $it" },
                debugger = debugger,
            )
        }
    }

    private fun networkInfo(name: String, result: Either<AdapterLoadError, Unit>) = when (result) {
        is Either.Success -> NetworkInfoUI(name, true, "Started")
        is Either.Error -> NetworkInfoUI(name, false, "Failed: " + result.error.let {
            // RequestFailed shows its non-null parts joined by spaces: for example, code 508 and
            // message "bad key" with no diagnostic code give "Failed: 508 bad key". Any other
            // error is appended through its toString.
            if (it is AdapterLoadError.RequestFailed) listOfNotNull(it.code, it.diagnosticCode, it.message).joinToString(" ") else it
        })
    }

    private companion object {
        /**
         * The keys are the ones the network repository uses. Each maps to a display name, an icon
         * drawable and a debugger, destructured in that order above.
         */
        val MEDIATORS = mapOf(
            "levelplay" to Triple("LevelPlay", R.drawable.com_weldedor_ic_levelplay, MediatorDebugger.LEVELPLAY),
            "max" to Triple("MAX", R.drawable.com_weldedor_ic_max, MediatorDebugger.MAX),
            "admob" to Triple("AdMob", R.drawable.com_weldedor_ic_admob, MediatorDebugger.ADMOB),
            "fairbid" to Triple("FairBid", R.drawable.com_weldedor_ic_fairbid, MediatorDebugger.FAIRBID),
        )
    }
}
