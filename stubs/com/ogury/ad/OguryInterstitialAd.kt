// Stand-in for the Ogury SDK (not served by any registry here). It fetches no ad: load answers
// loaded on the main looper, show reports an impression; the listener it keeps hears both.
package com.ogury.ad

import android.content.Context
import android.os.Handler
import android.os.Looper

interface OguryInterstitialAdListener {
    fun onAdLoaded(interstitialAd: OguryInterstitialAd)
    fun onAdClicked(interstitialAd: OguryInterstitialAd)
    fun onAdClosed(interstitialAd: OguryInterstitialAd)
    fun onAdError(interstitialAd: OguryInterstitialAd, error: OguryAdError)
    fun onAdImpression(interstitialAd: OguryInterstitialAd)
}

class OguryInterstitialAd(context: Context, val adUnitId: String) {
    @JvmField
    var listener: OguryInterstitialAdListener? = null
    var isLoaded = false
        private set

    fun setListener(listener: OguryInterstitialAdListener?) {
        this.listener = listener
    }

    fun load() {
        Handler(Looper.getMainLooper()).post {
            isLoaded = true
            listener?.onAdLoaded(this)
        }
    }

    fun show() {
        listener?.onAdImpression(this)
    }
}
