/*
 * Drives a MobileFuse rewarded ad for the mediation core's RewardedAdapter contract. onLoad
 * creates the SDK ad object from the placement id and test mode, attaches a nested listener, and
 * loads either from a bidding token or by a plain request. The listener then turns each SDK
 * callback into calls on the adapter's load, show and reward listeners. The rewardedAd field is
 * the shared state: onLoad sets it, isReady, onShowed and onAdLoaded read it, and onDestroy clears
 * it.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuseRewardedAd
import com.weldedor.xmediator.mediation.mobile_fuse.MobileFuseLoadParams
import java.lang.ref.WeakReference

internal class MobileFuseRewardedAdapter(
    private val loadParams: MobileFuseLoadParams,
    private val activityRef: WeakReference<Activity>
) : RewardedAdapter() {

    /**
     * Null until onLoad finds a live activity, and again after onDestroy; each such onLoad
     * replaces it with a fresh SDK object.
     */
    private var rewardedAd: MobileFuseRewardedAd? = null

    /**
     * With no ad object this yields false, so isReady reports not ready both before a load and
     * after destroy.
     */
    override fun isReady(): Boolean = rewardedAd?.isLoaded() == true

    override fun onDestroy() {
        XMediatorLogger.info(MobileFuseLogTag) { "Rewarded adapter onDestroy() called" }
        // Detaching the listener means SDK callbacks arriving later are no longer routed to this
        // adapter's listeners.
        rewardedAd?.setListener(null)
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.info(MobileFuseLogTag) { "Rewarded adapter load() called with placementId: ${loadParams.placementId} (hasSignalData=${loadParams.signalData != null})" }
        // The activity is held weakly and may already be gone; in that case the load fails with
        // MISSING_ACTIVITY before any ad object is created.
        val activity = activityRef.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    diagnosticCode = "MISSING_ACTIVITY",
                )
            )
            XMediatorLogger.error(MobileFuseLogTag) { "Rewarded adapter load() failed: MISSING_ACTIVITY" }
            return
        }
        rewardedAd = MobileFuseRewardedAd(activity, loadParams.placementId).apply {
            setTestMode(loadParams.testMode)
        }
        // The listener is attached before either load call, so callbacks produced by the load are
        // routed to this adapter.
        rewardedAd?.setListener(RewardedAdListener(this))
        // A bidding token means the ad is loaded from the bid response instead of a plain waterfall request
        val token = loadParams.signalData
        if (token != null) rewardedAd?.loadAdFromBiddingToken(token) else rewardedAd?.loadAd()
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(MobileFuseLogTag) { "Rewarded adapter show() called" }
        // If onLoad never created an ad object, this does nothing and no show callback follows.
        rewardedAd?.showAd()
    }

    /**
     * Keeps a reference to the adapter, so each callback reads the adapter's current listeners at
     * the moment it fires.
     */
    private class RewardedAdListener(
        private val rewardedAdapter: MobileFuseRewardedAdapter
    ) : MobileFuseRewardedAd.Listener {

        override fun onAdClicked() {
            XMediatorLogger.info(MobileFuseLogTag) { "Rewarded adapter onAdClicked() received" }
            rewardedAdapter.showListener?.onClicked()
        }

        override fun onAdClosed() {
            XMediatorLogger.info(MobileFuseLogTag) { "Rewarded adapter onAdClosed() received" }
            rewardedAdapter.showListener?.onDismissed()
        }

        /**
         * Both errors carry the SDK's numeric error code, and only the load error also carries the
         * message.
         */
        override fun onAdError(error: AdError) {
            XMediatorLogger.error(MobileFuseLogTag) { "Rewarded adapter onAdError() received: $error" }
            // The SDK reports load and show errors through the same callback, so both listeners are notified
            rewardedAdapter.loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(code = error.errorCode, diagnosticMessage = error.errorMessage)
            )
            rewardedAdapter.showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    code = error.errorCode
                )
            )
        }

        /**
         * Expiry is only logged; no load or show listener is notified.
         */
        override fun onAdExpired() {
            XMediatorLogger.warning(MobileFuseLogTag) { "Rewarded adapter onAdExpired() received" }
        }

        override fun onAdLoaded() {
            // A loaded ad without a CPM price counts as a failed load: if the bid info or its
            // price is null, the load listener gets MISSING_ECPM and onLoaded is not called.
            val winningBidInfo = rewardedAdapter.rewardedAd?.getWinningBidInfo()
            val creativeId = winningBidInfo?.getCreativeId()
            val reportedEcpm = winningBidInfo?.getCpmPrice()
                ?: run {
                    XMediatorLogger.error(MobileFuseLogTag) { "Rewarded adapter onAdLoaded() failed: MISSING_ECPM" }
                    rewardedAdapter.loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(diagnosticCode = "MISSING_ECPM")
                    )
                    return
                }
            XMediatorLogger.info(MobileFuseLogTag) { "Rewarded adapter onAdLoaded() received (reportedEcpm=$reportedEcpm, creativeId=$creativeId)" }
            // The creative id is passed as the bid id and may be null; the price goes under
            // reported_ecpm, so a CPM of 2.5 yields mapOf("reported_ecpm" to 2.5).
            rewardedAdapter.loadListener?.onLoaded(
                loadInfo = AdapterLoadInfo(
                    bidId = creativeId,
                    reportingPrices = mapOf("reported_ecpm" to reportedEcpm),
                )
            )
        }

        override fun onAdNotFilled() {
            XMediatorLogger.info(MobileFuseLogTag) { "Rewarded adapter onAdNotFilled() received" }
            rewardedAdapter.loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    diagnosticCode = "AD_NOT_FILLED",
                )
            )
        }

        override fun onAdRendered() {
            XMediatorLogger.info(MobileFuseLogTag) { "Rewarded adapter onAdRendered() received" }
            // Rendering, not the showAd call, is what tells the show listener the ad was shown.
            rewardedAdapter.showListener?.onShowed()
        }

        override fun onUserEarnedReward() {
            XMediatorLogger.info(MobileFuseLogTag) { "Rewarded adapter onUserEarnedReward() received" }
            // The reward is forwarded on its own callback, separate from onAdClosed, so its order
            // relative to dismissal follows the SDK.
            rewardedAdapter.rewardListener?.onEarnReward()
        }
    }
}
