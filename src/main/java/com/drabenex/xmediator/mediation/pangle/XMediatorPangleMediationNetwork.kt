/*
 * Each ad format follows one pattern. The create*Adapter method first looks in params for a Pangle
 * ad object stored under that format's request key and wraps it in the matching render adapter;
 * otherwise it parses PangleLoadParams and builds the waterfall adapter. The create*BidderAdapter
 * methods return Success with the bidder for the slot. initialize, isInitialized and
 * getServerBidderData keep the interface defaults, so the network counts as started and server
 * bidding answers NOT_SUPPORTED.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import com.bytedance.sdk.openadsdk.api.PAGAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import java.lang.ref.WeakReference

/**
 * Mediation entry point for Pangle, which needs no start here. Params that hold a won bid's ad
 * (its bidInfo handed back) render that ad; other params load a waterfall ad for placement_id.
 */
class XMediatorPangleMediationNetwork : MediationNetwork {

    /**
     * Taken from the Pangle SDK's version constant.
     */
    override val sdkVersion: String
        get() = PAGAd.SDK_VERSION

    /**
     * Because of as?, a value of another type under the key, or a null map, is ignored and the
     * waterfall path runs on the same params.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, *>?,
        application: Application,
        activityWeakReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, InterstitialAdapter> =
        (params?.get(PangleInterstitialC2SAdapter.ITT_REQUEST_KEY) as? PAGInterstitialAd)?.let { success(PangleInterstitialC2SRender(it)) }
            ?: createAdapter(params, ::PangleInterstitialAdapter)

    /**
     * Same lookup under REW_REQUEST_KEY, expecting a PAGRewardedAd.
     */
    override suspend fun createRewardedAdapter(
        params: Map<String, *>?,
        application: Application,
        activityWeakReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, RewardedAdapter> =
        (params?.get(PangleRewardedC2SAdapter.REW_REQUEST_KEY) as? PAGRewardedAd)?.let { success(PangleRewardedC2SRender(it)) }
            ?: createAdapter(params, ::PangleRewardedAdapter)

    /**
     * bannerSize reaches only the waterfall adapter; the render adapter is built from the
     * PAGBannerAd alone.
     */
    override suspend fun createBannerAdapter(
        params: Map<String, *>?,
        application: Application,
        activityWeakReference: WeakReference<Activity>?,
        bannerSize: BannerSize
    ): Either<AdapterLoadError, BannerAdapter> =
        (params?.get(PangleBannerC2SAdapter.BAN_REQUEST_KEY) as? PAGBannerAd)?.let { success(PangleBannerC2SRender(it)) }
            ?: createAdapter(params) { PangleBannerAdapter(it, bannerSize) }

    /**
     * Returns Success for any slot; nothing is checked at this point.
     */
    override suspend fun createInterstitialBidderAdapter(bidSlot: BidSlot): Either<AdapterLoadError, BidderAdapter> =
        success(PangleInterstitialC2SAdapter(bidSlot))

    override suspend fun createRewardedBidderAdapter(bidSlot: BidSlot): Either<AdapterLoadError, BidderAdapter> =
        success(PangleRewardedC2SAdapter(bidSlot))

    /**
     * The constructor takes the size first and the slot second, unlike the parameter order here.
     */
    override suspend fun createBannerBidderAdapter(
        bidSlot: BidSlot,
        bannerSize: BannerSize
    ): Either<AdapterLoadError, BidderAdapter> =
        success(PangleBannerC2SAdapter(bannerSize, bidSlot))

    /**
     * Shared waterfall path: a parse error is passed on as Error, and factory runs only on valid
     * params. For example, createAdapter(params, ::PangleInterstitialAdapter) gives
     * Success(PangleInterstitialAdapter(loadParams)).
     */
    private fun <T> createAdapter(
        params: Map<String, *>?,
        factory: (PangleLoadParams) -> T,
    ): Either<AdapterLoadError, T> =
        when (val loadParams = PangleLoadParams.createFrom(params)) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(factory(loadParams.value))
        }
}
