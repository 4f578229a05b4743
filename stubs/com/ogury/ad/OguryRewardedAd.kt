// Stand-in for the Ogury SDK (not served by any registry here). It fetches no ad: load answers
// loaded on the main looper, show reports an impression; the listener it keeps hears both.
package com.ogury.ad

import android.content.Context
import android.os.Handler
import android.os.Looper

interface OguryRewardedAdListener {
    fun onAdLoaded(rewardedAd: OguryRewardedAd)
    fun onAdClicked(rewardedAd: OguryRewardedAd)
    fun onAdClosed(rewardedAd: OguryRewardedAd)
    fun onAdError(rewardedAd: OguryRewardedAd, error: OguryAdError)
    fun onAdImpression(rewardedAd: OguryRewardedAd)
    fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward)
}

class OguryRewardedAd(context: Context, val adUnitId: String) {
    @JvmField
    var listener: OguryRewardedAdListener? = null
    var isLoaded = false
        private set

    fun setListener(listener: OguryRewardedAdListener?) {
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
