/*
 * Ogury's listener for one pending start. On success it records params in the network's
 * initOrchestrator and then resumes with Success; on failure it logs and resumes with
 * RequestFailed.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.ogury
import com.ogury.core.OguryError
import com.ogury.sdk.OguryStartListener

internal class XMediatorOguryStartListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    private val network: XMediatorOguryMediationNetwork,
    private val params: OguryInitParams,
) : OguryStartListener {

    override fun onStarted() {
        // Recorded before resuming, so later checks for the same params see the start even when
        // the caller was cancelled and the resume is dropped.
        network.initOrchestrator.onInitialized(params)
        continuation.resume(success(Unit))
    }

    override fun onFailed(error: OguryError) {
        XMediatorLogger.error(Category.ogury, OguryInitFailedMessage(error))
        // The code and message come from OguryError; the diagnostic fields stay null.
        continuation.resume(error(AdapterLoadError.RequestFailed(code = error.code, message = error.message)))
    }
}
