// Stand-in for the Google Mobile Ads SDK (not served by any registry here): its ad inspector. It shows no screen: it records what opened it.
package com.google.android.gms.ads

import android.content.Context

object AdInspectorScreen {
    var openedFrom: Context? = null
        private set

    fun open(context: Context) {
        openedFrom = context
    }
}
