/*
 * Loads a Pangle interstitial for the configured placement, shows it on a given Activity and
 * bridges the SDK's callbacks to the core's load and show listeners. onLoad() starts the request.
 * A successful load stores the ad, which is what isReady() checks, and then reports onLoaded.
 * onShowed() attaches the interaction listener just before showing, so shown, click and dismiss
 * events reach showListener. onDestroy() detaches that listener and clears the ad, which makes
 * isReady() false again.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangle

internal class PangleInterstitialAdapter(
    private val pangleLoadParams: PangleLoadParams
) : InterstitialAdapter() {

    private var interstitialAd: PAGInterstitialAd? = null
    private val tag = "Interstitial"

    /**
     * Only onAdLoaded sets the ad and only onDestroy clears it, so a failed load never makes this
     * true.
     */
    override fun isReady() = interstitialAd != null

    override fun onLoad() {
        XMediatorLogger.debug(Category.pangle) { "$tag: onLoad" }
        val request = PAGInterstitialRequest()
        PAGInterstitialAd.loadAd(
            pangleLoadParams.placementId,
            request,
            loadListener()
        )
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.pangle) { "$tag: onShowed" }
        // With no loaded ad this does nothing, and no show callback reaches showListener.
        interstitialAd?.let {
            it.setAdInteractionListener(interactionListener())
            it.show(activity)
        }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.pangle) { "$tag: onDestroy" }
        // Detaching first means this ad's later interaction callbacks no longer come through this
        // adapter.
        interstitialAd?.setAdInteractionListener(null)
        interstitialAd = null
    }

    private fun loadListener() = object : PAGInterstitialAdLoadListener {
        override fun onError(code: Int, message: String?) {
            // Notifies the core before logging, passing the code and the possibly null message
            // through unchanged.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = code,
                    message = message
                )
            )
            XMediatorLogger.warning(Category.pangle) { "$tag: load fail Code: $code Message: $message" }
        }

        override fun onAdLoaded(adInstance: PAGInterstitialAd) {
            XMediatorLogger.info(Category.pangle) { "$tag: onAdLoaded" }
            // Stored before onLoaded so isReady() is already true when the core is notified.
            interstitialAd = adInstance
            loadListener?.onLoaded()
        }
    }

    private fun interactionListener() = object : PAGInterstitialAdInteractionListener {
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
    }
}
