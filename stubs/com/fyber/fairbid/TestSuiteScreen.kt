// Stand-in for the FairBid SDK (not served by any registry here): its test suite. It shows no screen: it records what opened it.
package com.fyber.fairbid

import android.content.Context

object TestSuiteScreen {
    var openedFrom: Context? = null
        private set

    fun open(context: Context) {
        openedFrom = context
    }
}
