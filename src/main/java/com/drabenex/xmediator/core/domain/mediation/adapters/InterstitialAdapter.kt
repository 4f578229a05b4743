package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

/**
 * A full-screen ad of one network. The mediation core sets the listeners, then calls onLoad,
 * onShowed once isReady answers true, and onDestroy when the ad is done with.
 */
abstract class InterstitialAdapter {
    var loadListener: LoadableListener? = null
    var showListener: AdapterShowListener? = null

    abstract fun isReady(): Boolean
    abstract fun onLoad()
    abstract fun onShowed(activity: Activity)
    abstract fun onDestroy()
}
