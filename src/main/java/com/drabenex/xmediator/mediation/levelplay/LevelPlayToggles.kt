/*
 * Holds flags that are filled once per initialization from the init params; other initializer
 * steps read them after readFrom runs.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.content.Context

internal object LevelPlayToggles {

    var enableDebugLogs: Boolean = false
        private set

    var enableIntegrationTestSuite: Boolean = false
        private set

    var trackNetworkState: Boolean = true
        private set

    fun readFrom(initParams: LevelPlayInitParams, context: Context) {
        // The test suite is also enabled by the flag that openIntegrationTestSuite stores when it
        // cannot launch at once.
        enableIntegrationTestSuite = initParams.enableIntegrationTestSuite
                || LevelPlayAdapterPrefs.isTestSuiteFlagSet(context)
        enableDebugLogs = initParams.enableDebugLogs
        trackNetworkState = initParams.trackNetworkState
    }
}
