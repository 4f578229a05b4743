/*
 * Told by a rewarded adapter once the user has earned the reward.
 */
package com.drabenex.xmediator.core.domain.rewarded

interface AdapterRewardListener {
    fun onEarnReward()
}
