// Stand-in for the Ogury SDK (not served by any registry here): what a rewarded ad grants.
package com.ogury.ad

data class OguryReward(val name: String, val value: String)
