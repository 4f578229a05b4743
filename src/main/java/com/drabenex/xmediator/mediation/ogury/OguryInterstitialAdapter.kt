/*
 * Connects one Ogury interstitial ad to the mediation InterstitialAdapter contract. onLoad builds
 * the SDK ad from the load params, attaches the listener and starts loading. The listener then
 * turns SDK callbacks into calls on the inherited loadListener and showListener. onShowed displays
 * the held ad, isReady reports whether it has loaded, and onDestroy detaches the listener and
 * drops the ad.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.ogury
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryInterstitialAdListener

internal class OguryInterstitialAdapter(
    private val loadParams: OguryLoadParams,
    private val applicationContext: Context,
) : InterstitialAdapter() {

    /**
     * Set only by onLoad and cleared by onDestroy; while it is null, isReady returns false and
     * onShowed does nothing.
     */
    private var interstitial: OguryInterstitialAd? = null

    override fun isReady(): Boolean = interstitial?.isLoaded == true

    override fun onLoad() {
        val adunitId = adunitId()
        XMediatorLogger.debug(Category.ogury) { "Interstitial - Loading adunit $adunitId" }

        // Every onLoad call creates a new ad object that replaces any earlier one. The listener is
        // attached before load() so that load results are routed back through this adapter.
        interstitial = OguryInterstitialAd(applicationContext, adunitId)
            .apply {
                setListener(interstitialListener)
                load()
            }
    }

    override fun onShowed(activity: Activity) {
        interstitial?.show()
    }

    override fun onDestroy() {
        // The listener is removed before the reference is dropped, so this ad object no longer
        // routes its callbacks to the load and show listeners.
        interstitial?.setListener(null)
        interstitial = null
    }

    // Test ad units are addressed by appending "_test" to the configured id
    private fun adunitId(): String {
        val adunitId = loadParams.adunitId
        val adunitTest = if (loadParams.test) "_test" else ""
        // For example, adunitId "abc" with test true gives "abc_test"; with test false it stays
        // "abc".
        return adunitId + adunitTest
    }

    private val interstitialListener = object : OguryInterstitialAdListener {

        // Errors are split by type: load errors go to loadListener as RequestFailed, and show
        // errors go to showListener as ShowFailed. Both carry the SDK error code, and any other
        // error type is ignored.
        override fun onAdError(interstitialAd: OguryInterstitialAd, error: OguryAdError) {
            when (error.type) {
                OguryAdError.Type.LOAD_ERROR -> {
                    XMediatorLogger.info(Category.ogury) { "Interstitial - load onAdError: ${error.code} - ${error.message}" }
                    val loadError = AdapterLoadError.RequestFailed(error.code)
                    loadListener?.onFailedToLoad(loadError)
                }

                OguryAdError.Type.SHOW_ERROR -> {
                    XMediatorLogger.warning(Category.ogury) { "Interstitial - show onAdError: ${error.code} - ${error.message}" }
                    val showError = AdapterShowError.ShowFailed(error.code)
                    showListener?.onFailedToShow(showError)
                }

                else -> Unit
            }
        }

        // Both onShowed and onNetworkImpression are reported here, so the show is signalled when
        // the impression arrives rather than when show() is called.
        override fun onAdImpression(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.info(Category.ogury) { "Interstitial - impression" }
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.debug(Category.ogury) { "Interstitial - clicked" }
            showListener?.onClicked()
        }

        override fun onAdLoaded(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.info(Category.ogury) { "Interstitial - Loaded" }
            loadListener?.onLoaded()
        }

        override fun onAdClosed(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.debug(Category.ogury) { "Interstitial - closed" }
            showListener?.onDismissed()
        }
    }
}
