// Stand-in for the Pangle SDK: a rewarded ad; show reports it shown.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.PAGAd;

public class PAGRewardedAd extends PAGAd<PAGRewardedAdInteractionListener> {
    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        load(slotId, PAGRewardedAd::new, listener);
    }

    public void show(Activity activity) {
        shown();
    }
}
