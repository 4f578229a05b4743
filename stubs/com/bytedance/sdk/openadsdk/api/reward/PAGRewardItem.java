// Stand-in for the Pangle SDK: what a rewarded ad grants.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
    public final String rewardName;
    public final int rewardAmount;

    public PAGRewardItem(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }
}
