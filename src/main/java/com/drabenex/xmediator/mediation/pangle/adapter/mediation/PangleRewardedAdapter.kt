/*
 * Loads a Pangle rewarded ad for the configured placement, shows it on an Activity and forwards
 * the SDK's events to the core's load, show and reward listeners. A successful load stores the ad,
 * which isReady() checks, before reporting onLoaded. The interaction listener is attached only
 * when onShowed() runs, so shown, click, dismiss and reward events flow from that point on.
 * onDestroy() detaches the listener and clears the ad.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangle

internal class PangleRewardedAdapter(
    private val pangleLoadParams: PangleLoadParams
) : RewardedAdapter() {

    private var rewardedAd: PAGRewardedAd? = null
    private val tag = "Rewarded"

    /**
     * True from a successful load until onDestroy; a failed load never sets the ad.
     */
    override fun isReady() = rewardedAd != null

    override fun onLoad() {
        XMediatorLogger.debug(Category.pangle) { "$tag: onLoad" }
        PAGRewardedAd.loadAd(pangleLoadParams.placementId, PAGRewardedRequest(), makeAdLoadListener())
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.pangle) { "$tag: onShowed" }
        // If nothing is loaded, the call does nothing and showListener hears nothing.
        rewardedAd?.let {
            it.setAdInteractionListener(makeAdInteractionListener())
            it.show(activity)
        }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.pangle) { "$tag: onDestroy" }
        // Detaches the interaction listener so this ad's later callbacks, including a reward, no
        // longer come through this adapter.
        rewardedAd?.apply {
            setAdInteractionListener(null)
        }
        rewardedAd = null
    }

    private fun makeAdLoadListener(): PAGRewardedAdLoadListener {
        return object : PAGRewardedAdLoadListener {
            override fun onError(code: Int, message: String?) {
                // Reports the SDK's code and possibly null message unchanged, before logging them.
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        code = code,
                        message = message
                    )
                )
                XMediatorLogger.warning(Category.pangle) { "$tag: load fail Code: $code Message: $message" }
            }

            override fun onAdLoaded(adInstance: PAGRewardedAd) {
                XMediatorLogger.info(Category.pangle) { "$tag: onAdLoaded" }
                // Set before onLoaded so isReady() already returns true when the core reacts.
                rewardedAd = adInstance
                loadListener?.onLoaded()
            }
        }
    }

    private fun makeAdInteractionListener(): PAGRewardedAdInteractionListener {
        return object : PAGRewardedAdInteractionListener {
            override fun onAdShowed() {
                XMediatorLogger.debug(Category.pangle) { "$tag: onAdShowed" }
                showListener?.onShowed()
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.pangle) { "$tag: onAdClicked" }
                showListener?.onClicked()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.pangle) { "$tag: onAdDismissed" }
                showListener?.onDismissed()
            }

            override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
                // The reward name and amount are only logged; onEarnReward is called with no
                // arguments, so the core gets no reward details from here.
                XMediatorLogger.info(Category.pangle) { "$tag: onUserEarnedReward ${rewardItem.rewardName} ${rewardItem.rewardAmount}" }
                rewardListener?.onEarnReward()
            }

            override fun onUserEarnedRewardFail(code: Int, message: String?) {
                // Only logs the failure; neither rewardListener nor showListener is told.
                XMediatorLogger.warning(Category.pangle) { "$tag: earned reward fail Code: $code Message: $message" }
            }
        }
    }
}
