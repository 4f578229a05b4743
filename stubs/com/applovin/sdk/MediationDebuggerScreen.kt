// Stand-in for the AppLovin MAX SDK (not served by any registry here): its mediation debugger. It shows no screen: it records what opened it.
package com.applovin.sdk

import android.content.Context

object MediationDebuggerScreen {
    var openedFrom: Context? = null
        private set

    fun open(context: Context) {
        openedFrom = context
    }
}
