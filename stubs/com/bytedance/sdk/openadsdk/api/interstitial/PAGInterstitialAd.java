// Stand-in for the Pangle SDK: an interstitial; show reports it shown.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.PAGAd;

public class PAGInterstitialAd extends PAGAd<PAGInterstitialAdInteractionListener> {
    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        load(slotId, PAGInterstitialAd::new, listener);
    }

    public void show(Activity activity) {
        shown();
    }
}
