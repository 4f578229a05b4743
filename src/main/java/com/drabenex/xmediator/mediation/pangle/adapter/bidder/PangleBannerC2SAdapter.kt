/*
 * Runs a client-side Pangle banner bid. getBids suspends until Pangle's load listener answers a
 * request for the slot's bid ID at the configured size. On success, the loaded PAGBannerAd itself
 * is returned in the response's map under BAN_REQUEST_KEY together with its price, so rendering
 * needs no second load. On failure, the Pangle code and message become a RequestFailed error.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBidding
import kotlin.coroutines.coroutineContext

internal class PangleBannerC2SAdapter(
    private val bannerSize: BannerSize,
    private val bidSlot: BidSlot
) :
    BidderAdapter {

    companion object {
        /**
         * Consumers must read the loaded ad from the response map with this exact key.
         */
        const val BAN_REQUEST_KEY = "banner_request"
    }

    /**
     * Prefix for every log line from this adapter.
     */
    private val tag = "Banner"

    /**
     * The suspended call resumes with whichever listener callback fires.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback(coroutineContext) { continuation ->
            loadAd(continuation)
        }

    private fun loadAd(continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>) {
        XMediatorLogger.debug(Category.pangleBidding) { "$tag: onLoad" }
        // The slot's bidID is passed to Pangle as the ad identifier, and the request carries only
        // the banner size.
        PAGBannerAd.loadAd(bidSlot.bidID, PAGBannerRequest(pangleBannerSize()), loadListener(continuation))
    }

    /**
     * Width and height are copied unchanged, so a 320x50 BannerSize becomes PAGBannerSize(320,
     * 50).
     */
    private fun pangleBannerSize(): PAGBannerSize =
        PAGBannerSize(bannerSize.width, bannerSize.height)

    private fun loadListener(
        continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) =
        object : PAGBannerAdLoadListener {
            override fun onError(code: Int, message: String?) {
                XMediatorLogger.warning(Category.pangleBidding) { "$tag: load fail Code: $code Message: $message" }
                // The Pangle error code and message are kept in the error, and the middle argument
                // is left null.
                continuation.resume(
                    error(
                        AdapterLoadError.RequestFailed(code, null, message)
                    )
                )
            }

            override fun onAdLoaded(ad: PAGBannerAd) {
                XMediatorLogger.info(Category.pangleBidding) { "$tag: onAdLoaded" }
                // The price is kept only if Pangle stores it as a Double. For example, 1.25
                // becomes 1.25f, while a missing, integer or string value yields a null bid price.
                val price = ad.mediaExtraInfo["price"] as? Double
                // Response fields are positional: price, the ad map, null, the slot's bid type,
                // null.
                continuation.resume(
                    success(
                        BidderAdapterResponse(
                            price?.toFloat(),
                            mapOf(BAN_REQUEST_KEY to ad),
                            null,
                            bidSlot.bidType,
                            null
                        )
                    )
                )
            }
        }
}
