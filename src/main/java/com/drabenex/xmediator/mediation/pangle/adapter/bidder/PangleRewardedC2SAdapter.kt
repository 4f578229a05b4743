/*
 * Runs a client-side Pangle rewarded bid in the same way as the interstitial bidder. getBids
 * passes a continuation to loadAd, and the Pangle load listener resumes it. On success it carries
 * a BidderAdapterResponse holding the price and the loaded PAGRewardedAd; on error it carries an
 * AdapterLoadError with Pangle's code and message.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.utils.pangleBidding
import kotlin.coroutines.coroutineContext

class PangleRewardedC2SAdapter(private val bidSlot: BidSlot) : BidderAdapter  {

    /**
     * The result comes only from the continuation resumed inside the load listener, not from a
     * value computed here.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback(coroutineContext) {
            loadAd(it)
        }

    private fun loadAd(continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>) {
        // A new, empty PAGRewardedRequest is built for every call, using the slot's bidID as the
        // placement.
        PAGRewardedAd.loadAd(bidSlot.bidID, PAGRewardedRequest(), loadListener(continuation))
    }

    private fun loadListener(continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>) = object:
        PAGRewardedAdLoadListener {
        override fun onAdLoaded(ad: PAGRewardedAd) {
            XMediatorLogger.info(Category.pangleBidding) { "$tag: onAdLoaded" }
            // Pangle reports the bid price in the ad's media extra info
            val price = ad.mediaExtraInfo["price"] as? Double
            // bidPrice is null when the extra info lacks a Double "price", while a price of 0.8
            // becomes 0.8f. The bid type is copied from the slot unchanged.
            val response = BidderAdapterResponse(
                bidPrice = price?.toFloat(),
                bidInfo = mapOf(REW_REQUEST_KEY to ad),
                bidType = bidSlot.bidType)
            continuation.resume(success(response))
        }

        override fun onError(code: Int, message: String?) {
            // Failure is reported as RequestFailed with Pangle's code and possibly null message.
            // Logging happens only after the resume.
            continuation.resume(
                error(
                    AdapterLoadError.RequestFailed(
                        code = code,
                        message = message
                    )
                )
            )
            XMediatorLogger.warning(Category.pangleBidding) { "$tag: load fail Code: $code Message: $message" }
        }
    }

    private val tag = "Rewarded"

    companion object {
        /**
         * This is the bidInfo key that holds the loaded PAGRewardedAd. It must match wherever the
         * response's ad is read back out.
         */
        internal const val REW_REQUEST_KEY = "rewarded_request"
    }


}
