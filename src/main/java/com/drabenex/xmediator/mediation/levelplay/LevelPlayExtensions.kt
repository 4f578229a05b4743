/*
 * Converts LevelPlay and ironSource SDK values into the mediator's own types, and opens the SDK's
 * integration test suite. Revenue becomes eCPM by multiplying by 1000. The test suite helper
 * either launches at once or stores a flag that LevelPlayToggles reads on the next initialization.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.AlertDialog
import android.content.Context

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize

/**
 * Example: a revenue of 0.0025 gives an eCPM of 2.5.
 */
internal val LevelPlayAdInfo.ecpm: Float
    get() = (revenue * 1000).toFloat()

/**
 * A null value yields an empty map rather than a map with a null entry.
 */
internal fun Float?.toExtrasMap(): Map<String, Any> =
    this?.run { mapOf("reported_ecpm" to this) } ?: emptyMap()

/**
 * Any size not listed falls back to BANNER.
 */
internal fun BannerSize.toLevelPlayAdSize() = when(this) {
    BannerSize.Phone -> LevelPlayAdSize.BANNER
    BannerSize.Tablet ->  LevelPlayAdSize.LEADERBOARD
    BannerSize.Mrec -> LevelPlayAdSize.MEDIUM_RECTANGLE
    else -> LevelPlayAdSize.BANNER
}

internal fun ImpressionData.toAdapterImpressionInfo() = AdapterImpressionInfo(
    ecpm =  (revenue?.toFloat() ?: 0F) * 1000,
    extras = mapOf("reported_sub_network" to adNetwork)
)

fun openIntegrationTestSuite(context: Context) {
    if (LevelPlayToggles.enableIntegrationTestSuite) {
        IronSource.launchTestSuite(context.applicationContext)
    } else {
        LevelPlayAdapterPrefs.setTestSuiteFlag(context)

        AlertDialog.Builder(context)
            .setTitle("LevelPlay Test Suite")
            .setMessage("You need to reopen the app to launch the Test Suite.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
