// Stand-in for the MobileFuse SDK (not served by any registry here). It fetches no ad: a load
// answers on the main looper; a plain load finds no fill, a load from a bidding token holds the
// bid the token carries ("price:creativeId"). Show reports the ad rendered; the listener it keeps
// hears all.
package com.mobilefuse.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper

data class AdError(val errorCode: Int, val errorMessage: String)

class WinningBidInfo(private val cpmPrice: Float?, private val creativeId: String?) {
    fun getCpmPrice(): Float? = cpmPrice
    fun getCreativeId(): String? = creativeId
}

class MobileFuseRewardedAd(activity: Activity, val placementId: String) {

    interface Listener {
        fun onAdClicked()
        fun onAdClosed()
        fun onAdError(error: AdError)
        fun onAdExpired()
        fun onAdLoaded()
        fun onAdNotFilled()
        fun onAdRendered()
        fun onUserEarnedReward()
    }

    @JvmField
    var listener: Listener? = null

    @JvmField
    var testMode = false
    private var bid: WinningBidInfo? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setTestMode(testMode: Boolean) {
        this.testMode = testMode
    }

    fun isLoaded(): Boolean = bid != null

    fun getWinningBidInfo(): WinningBidInfo? = bid

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onAdNotFilled() }
    }

    fun loadAdFromBiddingToken(token: String) {
        Handler(Looper.getMainLooper()).post {
            bid = WinningBidInfo(token.substringBefore(':').toFloatOrNull(), token.substringAfter(':', "").ifEmpty { null })
            listener?.onAdLoaded()
        }
    }

    fun showAd() {
        listener?.onAdRendered()
    }
}
