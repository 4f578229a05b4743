// Stand-in for the Ogury SDK (not served by any registry here): a rewarded ad and its listener.
package com.ogury.ad

import android.content.Context

interface OguryRewardedAdListener {
    fun onAdLoaded(rewardedAd: OguryRewardedAd)
    fun onAdClicked(rewardedAd: OguryRewardedAd)
    fun onAdClosed(rewardedAd: OguryRewardedAd)
    fun onAdError(rewardedAd: OguryRewardedAd, error: OguryAdError)
    fun onAdImpression(rewardedAd: OguryRewardedAd)
    fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward)
}

class OguryRewardedAd(context: Context, val adUnitId: String) : OguryAd<OguryRewardedAdListener>() {
    override fun onLoaded(listener: OguryRewardedAdListener) = listener.onAdLoaded(this)

    override fun onImpression(listener: OguryRewardedAdListener) = listener.onAdImpression(this)
}
