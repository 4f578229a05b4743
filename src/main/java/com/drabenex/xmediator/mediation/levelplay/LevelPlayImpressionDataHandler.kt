package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener

/**
 * Logs every impression the SDK reports. The listener is added once, however often register runs.
 */
internal object LevelPlayImpressionDataHandler {

    private var registered = false

    private val listener = ImpressionDataListener { impressionData ->
        XMediatorLogger.debug(debugCategory) { "Impression: ${impressionData.toAdapterImpressionInfo()}" }
    }

    @Synchronized
    fun register() {
        if (!registered) {
            IronSource.addImpressionDataListener(listener)
            registered = true
        }
    }
}
