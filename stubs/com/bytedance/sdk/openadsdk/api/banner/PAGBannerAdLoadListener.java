// Stand-in for the Pangle SDK: how a banner load answers.
package com.bytedance.sdk.openadsdk.api.banner;

import com.bytedance.sdk.openadsdk.api.PAGAdLoadListener;

public interface PAGBannerAdLoadListener extends PAGAdLoadListener<PAGBannerAd> {
}
