package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.WaterfallConfiguration

import java.util.concurrent.ConcurrentHashMap

internal object LevelPlayPriceFloors {
    // Price floors currently set, keyed by ad unit
    private val currentPriceFloors = ConcurrentHashMap<IronSource.AD_UNIT, Double>()

    fun setForAdType(adType: IronSource.AD_UNIT, floor: Double?) {
        // When no floor is received and none was set, nothing is sent, so the SDK configuration
        // stays untouched.
        if (floor == null && currentPriceFloors[adType] == null) {
            return
        } else {
            val priceFloorConfig = if (floor != null) {
                XMediatorLogger.debug(debugCategory) { "Setting price floor $floor for adType: ${adType.name}" }
                currentPriceFloors[adType] = floor
                WaterfallConfiguration.builder().setFloor(floor).build()
            } else {
                // A floor was set before for this ad unit but none was received now:
                // reset it with an empty waterfall configuration
                XMediatorLogger.debug(debugCategory) { "Removing price floor for adType: ${adType.name}" }
                // Removing the entry makes later null floors no-ops until a new floor is set.
                currentPriceFloors.remove(adType)
                WaterfallConfiguration.empty()
            }

            // Whichever configuration was built replaces the previous one for this ad unit only.
            IronSource.setWaterfallConfiguration(priceFloorConfig, adType)
        }
    }
}
