/*
 * Ends one adapter load: onLoaded with optional load info, or onFailedToLoad with its reason.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

interface LoadableListener {
    fun onLoaded(loadInfo: AdapterLoadInfo? = null)
    fun onFailedToLoad(error: AdapterLoadError)
}
