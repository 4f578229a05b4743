// Stand-in for the ironSource SDK (not served by any registry here). It serves no ads: it keeps
// what it is told (metadata, consent, user id, waterfall configurations, impression listeners,
// network-state tracking, whether the test suite was launched) so that a run can read it back.
package com.ironsource.mediationsdk

import android.content.Context
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener

object IronSource {

    enum class AD_UNIT { INTERSTITIAL, REWARDED_VIDEO, BANNER }

    val metaData = mutableMapOf<String, List<String>>()
    @JvmField
    var consent: Boolean? = null
    @JvmField
    var userId: String? = null
    val waterfallConfigurations = mutableMapOf<AD_UNIT, WaterfallConfiguration>()
    val impressionDataListeners = mutableListOf<ImpressionDataListener>()
    var tracksNetworkState = false
    var testSuiteLaunched = false

    fun setMetaData(key: String, value: String) = setMetaData(key, listOf(value))

    fun setMetaData(key: String, values: List<String>) {
        metaData[key] = values
    }

    fun setConsent(consent: Boolean) {
        this.consent = consent
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun setWaterfallConfiguration(configuration: WaterfallConfiguration, adUnit: AD_UNIT) {
        waterfallConfigurations[adUnit] = configuration
    }

    fun addImpressionDataListener(listener: ImpressionDataListener) {
        impressionDataListeners += listener
    }

    fun shouldTrackNetworkState(context: Context, track: Boolean) {
        tracksNetworkState = track
    }

    fun launchTestSuite(context: Context) {
        testSuiteLaunched = true
    }
}
