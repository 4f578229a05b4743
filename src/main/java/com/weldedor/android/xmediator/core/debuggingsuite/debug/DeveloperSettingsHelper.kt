/*
 * Thin bridges from the debugging suite to four mediator SDK screens; each passes the activity
 * straight on and keeps no state of its own.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import com.applovin.sdk.MediationDebuggerScreen
import com.drabenex.xmediator.mediation.levelplay.openIntegrationTestSuite
import com.fyber.fairbid.TestSuiteScreen
import com.google.android.gms.ads.AdInspectorScreen

/** Opens the debugging screen of each mediator's own SDK. */
object DeveloperSettingsHelper {
    fun openMaxMediationDebugger(activity: Activity) = MediationDebuggerScreen.open(activity)

    fun openGoogleAdInspector(activity: Activity) = AdInspectorScreen.open(activity)

    fun openFairbidTestSuite(activity: Activity) = TestSuiteScreen.open(activity)

    /**
     * LevelPlay goes through the levelplay module; its test shows the first open only shows a
     * dialog, and the suite launches after a later init.
     */
    fun openLevelPlayTestSuite(activity: Activity) = openIntegrationTestSuite(activity)
}
