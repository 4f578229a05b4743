/*
 * Connects one Ogury rewarded ad to the mediation RewardedAdapter contract. onLoad builds the SDK
 * ad from the load params, attaches the listener and starts loading. The listener then maps SDK
 * callbacks onto the inherited loadListener, showListener and rewardListener. isReady, onShowed
 * and onDestroy act on the single held ad. The rewardGiven flag is shared across the reward
 * callbacks so that an earned reward is reported only once.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.ogury
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd
import com.ogury.ad.OguryRewardedAdListener

internal class OguryRewardedAdapter(
    private val loadParams: OguryLoadParams,
    private val applicationContext: Context,
) : RewardedAdapter() {

    /**
     * Set only by onLoad and cleared by onDestroy; while it is null, isReady returns false and
     * onShowed does nothing.
     */
    private var rewarded: OguryRewardedAd? = null

    /**
     * Set on the first onAdRewarded call and never reset in this class, so each adapter instance
     * reports at most one onEarnReward.
     */
    private var rewardGiven = false

    override fun isReady(): Boolean = rewarded?.isLoaded == true

    override fun onLoad() {
        val adunitId = adunitId()
        XMediatorLogger.debug(Category.ogury) { "Rewarded - Loading adunit $adunitId" }

        // Every onLoad call creates a new ad object that replaces any earlier one. The listener is
        // attached before load() so that load results are routed back through this adapter.
        rewarded = OguryRewardedAd(applicationContext, adunitId)
            .apply {
                setListener(rewardedListener)
                load()
            }
    }

    override fun onShowed(activity: Activity) {
        rewarded?.show()
    }

    override fun onDestroy() {
        // The listener is removed before the reference is dropped, so this ad object no longer
        // routes its callbacks to the load, show or reward listeners.
        rewarded?.setListener(null)
        rewarded = null
    }

    // Test ad units are addressed by appending "_test" to the configured id
    private fun adunitId(): String {
        val adunitId = loadParams.adunitId
        val adunitTest = if (loadParams.test) "_test" else ""
        // For example, adunitId "xyz" with test true gives "xyz_test"; with test false it stays
        // "xyz".
        return adunitId + adunitTest
    }

    private val rewardedListener = object : OguryRewardedAdListener {
        override fun onAdLoaded(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.info(Category.ogury) { "Rewarded - Loaded" }
            loadListener?.onLoaded()
        }

        override fun onAdClicked(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.debug(Category.ogury) { "Rewarded - clicked" }
            showListener?.onClicked()
        }

        override fun onAdClosed(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.debug(Category.ogury) { "Rewarded - closed" }
            showListener?.onDismissed()
        }

        override fun onAdError(rewardedAd: OguryRewardedAd, error: OguryAdError) {
            // Load errors become RequestFailed on loadListener, and show errors become ShowFailed
            // on showListener, each carrying the SDK error code. Any other error type is ignored.
            when (error.type) {
                OguryAdError.Type.LOAD_ERROR -> {
                    XMediatorLogger.info(Category.ogury) { "Rewarded - load onAdError: ${error.code} - ${error.message}" }
                    val loadError = AdapterLoadError.RequestFailed(error.code)
                    loadListener?.onFailedToLoad(loadError)
                }

                OguryAdError.Type.SHOW_ERROR -> {
                    XMediatorLogger.warning(Category.ogury) { "Rewarded - show onAdError: ${error.code} - ${error.message}" }
                    val showError = AdapterShowError.ShowFailed(error.code)
                    showListener?.onFailedToShow(showError)
                }

                else -> Unit
            }
        }

        override fun onAdImpression(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.info(Category.ogury) { "Rewarded - impression" }
            // Both onShowed and onNetworkImpression fire at impression time, not when show() is
            // called.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) {
            XMediatorLogger.info(Category.ogury) { "Rewarded - rewarded" }
            // Only report the first reward event
            if (rewardGiven.not()) {
                // The OguryReward value is not forwarded, because onEarnReward takes no arguments.
                rewardListener?.onEarnReward()
                rewardGiven = true
            }
        }
    }
}
