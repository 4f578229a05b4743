/*
 * Bridges the MobileFuse token generator's callbacks into a waiting continuation, resuming it once
 * with either a response carrying the generated token or a RequestFailed error carrying the SDK's
 * failure text.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.mobilefuse.sdk.internal.TokenGeneratorListener

internal class BiddingTokenListener(private val continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>) :
    TokenGeneratorListener {

    override fun onTokenGenerated(token: String) {
        XMediatorLogger.debug(MobileFuseLogTag) { "Generated token: $token" }
        // The response map holds a single entry: the raw token under the key buyer_uid.
        continuation.resume(success(ServerBidderAdapterResponse(mapOf("buyer_uid" to token))))
    }

    override fun onTokenGenerationFailed(error: String) {
        XMediatorLogger.error(MobileFuseLogTag) { "Failed to generate token: $error" }
        // The SDK reports failure only as text, so that text becomes the diagnostic message under
        // the fixed TOKEN_GENERATION_FAILED code.
        continuation.resume(error(AdapterLoadError.RequestFailed(diagnosticCode = "TOKEN_GENERATION_FAILED", diagnosticMessage = error)))
    }
}
