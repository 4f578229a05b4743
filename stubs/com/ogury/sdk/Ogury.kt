// Stand-in for the Ogury SDK (not served by any registry here). It serves no ads: it keeps what it
// is told (privacy data, child treatment, the start listener) and answers a start on the main looper.
package com.ogury.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

object Ogury {
    const val sdkVersion = "stand-in"

    val privacyData = mutableMapOf<String, Boolean>()
    var childPrivacy: Int? = null
        private set
    var startListener: OguryStartListener? = null
        private set

    fun start(context: Context, assetKey: String, listener: OguryStartListener) {
        startListener = listener
        Handler(Looper.getMainLooper()).post { listener.onStarted() }
    }

    fun setPrivacyData(context: Context, key: String, value: Boolean) {
        privacyData[key] = value
    }

    fun applyChildPrivacy(treatment: Int) {
        childPrivacy = treatment
    }
}
