/*
 * Requests a MobileFuse bidding token and delivers the outcome through the given continuation. It
 * builds a token request from the SDK's current privacy preferences and test-mode flag, then picks
 * a context. It hands a BiddingTokenListener to the token provider, and that listener resumes the
 * continuation when the SDK answers.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.MobileFuseSettings
import com.mobilefuse.sdk.internal.MobileFuseBiddingTokenProvider
import com.mobilefuse.sdk.internal.MobileFuseBiddingTokenRequest

/**
 * As a function object, it can be passed wherever an action taking the continuation is expected,
 * and it keeps no state between calls.
 */
internal object GetBiddingTokenAction :
    (SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>) -> Unit {
    override fun invoke(continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>) {
        XMediatorLogger.debug(MobileFuseLogTag, GetBiddingTokenMessage)
        val mobileFusePrivacyPreferences = MobileFuse.getPrivacyPreferences()
        val mobileFuseTestMode = MobileFuseSettings.isTestMode()
        val mobileFuseBiddingTokenRequest =
            MobileFuseBiddingTokenRequest(mobileFusePrivacyPreferences, mobileFuseTestMode)
        // Prefer the current activity, fall back to the application context
        val context = MobileFuseContextHolder.activityRef?.get() ?: MobileFuseContextHolder.applicationContext ?: run {
            // With neither a live activity nor an application context, the provider cannot be
            // called, so the continuation is resumed at once with MISSING_CONTEXT and no token
            // request is made.
            continuation.resume(
                error(
                    AdapterLoadError.RequestFailed(
                        diagnosticCode = "MISSING_CONTEXT",
                    )
                )
            )
            return
        }
        MobileFuseBiddingTokenProvider.getToken(mobileFuseBiddingTokenRequest, context, BiddingTokenListener(continuation))
    }
}
