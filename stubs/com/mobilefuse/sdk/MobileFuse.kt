// Stand-in for the MobileFuse SDK (not served by any registry here): its version, the privacy
// preferences and the test-mode setting that a bidding token request is made of.
package com.mobilefuse.sdk

object MobileFuse {
    const val sdkVersion = "stand-in"

    private val privacyPreferences = MobileFusePrivacyPreferences()

    fun getPrivacyPreferences(): MobileFusePrivacyPreferences = privacyPreferences
}

class MobileFusePrivacyPreferences

object MobileFuseSettings {
    var testMode = false

    fun isTestMode(): Boolean = testMode
}
