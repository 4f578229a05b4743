// Stand-in for the Pangle SDK: how a load answers.
package com.bytedance.sdk.openadsdk.api;

public interface PAGAdLoadListener<A> {
    void onError(int code, String message);
    void onAdLoaded(A ad);
}
