/*
 * A full-screen adapter that also reports rewards through rewardListener, which is null until set.
 */
package com.drabenex.xmediator.core.domain.rewarded

import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter

abstract class RewardedAdapter : InterstitialAdapter() {
    var rewardListener: AdapterRewardListener? = null
}
