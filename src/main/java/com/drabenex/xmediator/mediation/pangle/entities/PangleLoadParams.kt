/*
 * Checks a Pangle load's params: a non-blank placement id string gives PangleLoadParams, and
 * anything else gives the invalid-configuration error.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class PangleLoadParams(val placementId: String) {

    companion object {

        fun createFrom(params: Map<String, *>?): Either<AdapterLoadError.InvalidConfiguration, PangleLoadParams> {
            // A null map, a missing key and a non-string value all become null here, and a blank
            // id such as " " also fails the check below.
            val placementId = params?.get("placement_id") as? String
            return if (placementId.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                PangleLoadParams(placementId).success()
            }
        }
    }
}
