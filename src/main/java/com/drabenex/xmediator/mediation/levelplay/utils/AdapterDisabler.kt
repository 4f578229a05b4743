package com.drabenex.xmediator.mediation.levelplay.utils

import com.ironsource.mediationsdk.IronSource

internal object AdapterDisabler {

    /**
     * The SDK leaves out the named network adapters when it starts.
     */
    fun disableAdapters(names: List<String>) {
        IronSource.setMetaData("disabled_adapters", names)
    }
}
