// Stand-in for the Ogury SDK (not served by any registry here): an interstitial and its listener.
package com.ogury.ad

import android.content.Context

interface OguryInterstitialAdListener {
    fun onAdLoaded(interstitialAd: OguryInterstitialAd)
    fun onAdClicked(interstitialAd: OguryInterstitialAd)
    fun onAdClosed(interstitialAd: OguryInterstitialAd)
    fun onAdError(interstitialAd: OguryInterstitialAd, error: OguryAdError)
    fun onAdImpression(interstitialAd: OguryInterstitialAd)
}

class OguryInterstitialAd(context: Context, val adUnitId: String) : OguryAd<OguryInterstitialAdListener>() {
    override fun onLoaded(listener: OguryInterstitialAdListener) = listener.onAdLoaded(this)

    override fun onImpression(listener: OguryInterstitialAdListener) = listener.onAdImpression(this)
}
