/*
 * Shows an interstitial that Pangle already loaded during bidding. onLoad reports the win and
 * signals loaded at once, onShowed attaches an interaction listener and then shows the ad, and
 * onDestroy detaches that listener. Pangle's show, click and dismiss events reach the inherited
 * showListener only through the listener built here.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBidding

internal class PangleInterstitialC2SRender(private var interstitialAd: PAGInterstitialAd): InterstitialAdapter() {

    private val tag = "Interstitial"

    override fun onLoad() {
        // The price is read again from the same ad's extra info. If it is absent or not a Double,
        // win is called with null.
        val price = interstitialAd.mediaExtraInfo["price"] as? Double
        // Report the win to Pangle with the bid price
        interstitialAd.win(price)
        // No network load happens here, since the ad arrived through the constructor, so loaded is
        // signalled right after the win is reported.
        loadListener?.onLoaded()
    }

    /**
     * The ad is ready as soon as this object exists.
     */
    override fun isReady(): Boolean = true

    override fun onShowed(activity: Activity) {
        // The listener is set before show so that the show event can reach showListener.
        interstitialAd.setAdInteractionListener(interactionListener())
        interstitialAd.show(activity)
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.pangleBidding) { "$tag: onDestroy" }
        // Clearing the listener stops later Pangle events from reaching showListener after
        // destroy.
        interstitialAd.setAdInteractionListener(null)
    }

    private fun interactionListener() = object : PAGInterstitialAdInteractionListener {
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
    }

}
