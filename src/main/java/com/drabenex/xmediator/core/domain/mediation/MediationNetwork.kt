/*
 * Every member has a default, so a network class implements only what its SDK offers.
 * MediationService builds one by reflection and calls initialize on it; the create* methods follow
 * for waterfall ads, the create*BidderAdapter ones for client-side bids, and getServerBidderData
 * for server-side auctions. Results are Either values, so callers branch on Error or Success.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import java.lang.ref.WeakReference

/**
 * What the mediation core calls on each ad network. A network overrides what its SDK supports;
 * the rest answers NOT_SUPPORTED, and a network whose SDK needs no start counts as started.
 */
interface MediationNetwork {

    /**
     * Null by default, for networks that report no SDK version.
     */
    val sdkVersion: String?
        get() = null

    /**
     * The default answers started, matching the default initialize that does nothing; an override
     * can answer Error, as LevelPlay's does for bad params.
     */
    suspend fun isInitialized(
        params: Map<String, *>?,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> = success(true)

    /**
     * activity may be null or hold no Activity, so implementations must work without it.
     */
    suspend fun initialize(
        params: Map<String, *>?,
        applicationContext: Context,
        activity: WeakReference<Activity>?
    ): Either<AdapterLoadError, Unit> = success(Unit)

    /**
     * This default and each create* below return a new RequestFailed with diagnosticCode
     * NOT_SUPPORTED rather than throwing.
     */
    suspend fun createInterstitialAdapter(
        params: Map<String, *>?,
        application: Application,
        activityWeakReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, InterstitialAdapter> = notSupported()

    suspend fun createRewardedAdapter(
        params: Map<String, *>?,
        application: Application,
        activityWeakReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, RewardedAdapter> = notSupported()

    suspend fun createBannerAdapter(
        params: Map<String, *>?,
        application: Application,
        activityWeakReference: WeakReference<Activity>?,
        bannerSize: BannerSize
    ): Either<AdapterLoadError, BannerAdapter> = notSupported()

    /**
     * Bidder adapters get only the slot; the network's params are not passed to them.
     */
    suspend fun createInterstitialBidderAdapter(bidSlot: BidSlot): Either<AdapterLoadError, BidderAdapter> =
        notSupported()

    suspend fun createRewardedBidderAdapter(bidSlot: BidSlot): Either<AdapterLoadError, BidderAdapter> =
        notSupported()

    suspend fun createBannerBidderAdapter(
        bidSlot: BidSlot,
        bannerSize: BannerSize
    ): Either<AdapterLoadError, BidderAdapter> = notSupported()

    suspend fun getServerBidderData(
        params: Map<String, *>?,
        applicationContext: Context
    ): Either<AdapterLoadError, ServerBidderAdapterResponse> = notSupported()
}

/**
 * Its type, Either<AdapterLoadError, Nothing>, fits each return type above because R is covariant.
 */
private fun notSupported() = error(AdapterLoadError.RequestFailed(diagnosticCode = "NOT_SUPPORTED"))
