// Stand-in for the ironSource SDK (not served by any registry here): one impression's revenue data.
package com.ironsource.mediationsdk.impressionData

data class ImpressionData(val revenue: Double?, val adNetwork: String)

fun interface ImpressionDataListener {
    fun onImpressionSuccess(impressionData: ImpressionData)
}
