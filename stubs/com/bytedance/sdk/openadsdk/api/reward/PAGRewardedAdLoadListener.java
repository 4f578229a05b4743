// Stand-in for the Pangle SDK: how a rewarded load answers.
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.PAGAdLoadListener;

public interface PAGRewardedAdLoadListener extends PAGAdLoadListener<PAGRewardedAd> {
}
