// Stand-in for the Ogury SDK (not served by any registry here). It fetches no ad: load answers
// loaded on the main looper, show reports an impression; the listener it keeps hears both.
package com.ogury.ad

import android.os.Handler
import android.os.Looper

abstract class OguryAd<L : Any> {
    @JvmField
    var listener: L? = null
    var isLoaded = false
        private set

    fun setListener(listener: L?) {
        this.listener = listener
    }

    fun load() {
        Handler(Looper.getMainLooper()).post {
            isLoaded = true
            listener?.let(::onLoaded)
        }
    }

    fun show() {
        listener?.let(::onImpression)
    }

    protected abstract fun onLoaded(listener: L)

    protected abstract fun onImpression(listener: L)
}
