/*
 * Shows a rewarded ad that Pangle loaded during bidding. onLoad reports the win with the ad's own
 * price and signals loaded at once, onShowed wires an interaction listener before showing, and
 * onDestroy removes it. Pangle's callbacks are forwarded through that listener: show, click and
 * dismiss go to showListener, and earned rewards go to rewardListener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBidding

internal class PangleRewardedC2SRender(private var rewardedAd: PAGRewardedAd) : RewardedAdapter() {

    private val tag = "Rewarded"

    override fun onLoad() {
        // If the extra info holds no Double under "price", win receives null.
        val price = rewardedAd.mediaExtraInfo["price"] as? Double
        // Report the win to Pangle with the bid price
        rewardedAd.win(price)
        // The ad is already held from the constructor, so loaded is signalled with no further
        // request.
        loadListener?.onLoaded()
    }

    override fun isReady(): Boolean = true

    override fun onShowed(activity: Activity) {
        // The listener is attached before show so that no show or reward event is missed.
        rewardedAd.setAdInteractionListener(interactionListener())
        rewardedAd.show(activity)
    }

    override fun onDestroy() {
        // Clearing the listener stops any later Pangle event from reaching the show or reward
        // listeners.
        rewardedAd.setAdInteractionListener(null)
    }

    private fun interactionListener() = object : PAGRewardedAdInteractionListener {
        override fun onAdShowed() {
            XMediatorLogger.debug(Category.pangleBidding) { "$tag: onAdShowed" }
            showListener?.onShowed()
        }

        override fun onAdClicked() {
            XMediatorLogger.debug(Category.pangleBidding) { "$tag: onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.pangleBidding) { "$tag: onAdDismissed" }
            showListener?.onDismissed()
        }

        override fun onUserEarnedReward(item: PAGRewardItem?) {
            // item can be null, in which case the reward name and amount are logged as null. The
            // reward is forwarded without checking either value.
            XMediatorLogger.info(Category.pangleBidding) { "$tag: onUserEarnedReward ${item?.rewardName} ${item?.rewardAmount}" }
            rewardListener?.onEarnReward()
        }

        override fun onUserEarnedRewardFail(code: Int, message: String?) {
            // A failed reward is only logged; neither rewardListener nor showListener is told.
            XMediatorLogger.warning(Category.pangleBidding) { "$tag: earned reward fail Code: $code Message: $message" }
        }
    }

}
