// Stand-in for the Pangle SDK: how an interstitial load answers.
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PAGAdLoadListener;

public interface PAGInterstitialAdLoadListener extends PAGAdLoadListener<PAGInterstitialAd> {
}
