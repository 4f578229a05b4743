// Stand-in for the MobileFuse SDK (not served by any registry here). It calls no server: the
// token is made from the request and the app's package, and answered on the main looper to the
// listener it keeps.
package com.mobilefuse.sdk.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mobilefuse.sdk.MobileFusePrivacyPreferences

interface TokenGeneratorListener {
    fun onTokenGenerated(token: String)
    fun onTokenGenerationFailed(error: String)
}

class MobileFuseBiddingTokenRequest(
    val privacyPreferences: MobileFusePrivacyPreferences,
    val isTestMode: Boolean,
)

class MobileFuseBiddingTokenProvider {

    companion object {
        var listener: TokenGeneratorListener? = null
            private set

        fun getToken(request: MobileFuseBiddingTokenRequest, context: Context, listener: TokenGeneratorListener) {
            this.listener = listener
            val token = "${context.packageName}:testMode=${request.isTestMode}"
            Handler(Looper.getMainLooper()).post { listener.onTokenGenerated(token) }
        }
    }
}
