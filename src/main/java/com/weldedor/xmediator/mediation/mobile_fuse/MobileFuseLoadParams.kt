/*
 * Parses one MobileFuse load's params map. A non-blank placement id is required, while the signal
 * data and the test flag are optional.
 */
package com.weldedor.xmediator.mediation.mobile_fuse

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.booleanOrNull

/**
 * What one MobileFuse ad load needs; signalData is the won bid's token, null for a plain load.
 */
internal data class MobileFuseLoadParams(
    val placementId: String,
    val signalData: String?,
    val testMode: Boolean,
) {

    companion object {

        fun createFrom(params: Map<String, *>?): Either<AdapterLoadError.InvalidConfiguration, MobileFuseLoadParams> {
            // A missing, non-string or blank id fails the whole parse with InvalidConfiguration.
            val placementId = params?.get("placement_id") as? String
            return if (placementId.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                MobileFuseLoadParams(
                    placementId,
                    params["signal_data"] as? String,
                    params.booleanOrNull("test_mode") == true,
                ).success()
            }
        }
    }
}
