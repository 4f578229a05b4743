/*
 * Checks Ogury's one init parameter: a non-blank asset_key gives Success, anything else gives
 * InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class OguryInitParams(val assetKey: String) {

    companion object {

        /**
         * The narrow error type still fits where Either<AdapterLoadError, …> is expected, because
         * L is covariant.
         */
        fun createFrom(params: Map<String, String>?): Either<AdapterLoadError.InvalidConfiguration, OguryInitParams> {
            // A null map and a missing key both give null here.
            val assetKey = params?.get("asset_key")
            return if (assetKey.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                OguryInitParams(assetKey).success()
            }
        }
    }
}
