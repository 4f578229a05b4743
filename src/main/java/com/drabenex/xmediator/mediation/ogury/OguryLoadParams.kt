/*
 * Turns the string map of mediation settings into an Ogury ad unit id and a test flag. It returns
 * either the validated params or an InvalidConfiguration error.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class OguryLoadParams(
    val adunitId: String,
    val test: Boolean,
) {

    companion object {

        fun createFrom(params: Map<String, String>): Either<AdapterLoadError.InvalidConfiguration, OguryLoadParams> {
            val adUnit: String? = params["adunit_id"]
            // toBoolean is true only for "true" in any letter case, so a missing, misspelled or
            // other value gives false.
            val test: Boolean = params["test"]?.toBoolean() == true

            // A missing, empty or whitespace-only adunit_id fails; for example, {"adunit_id": "
            // "} yields InvalidConfiguration.
            return if (adUnit.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                OguryLoadParams(adUnit, test).success()
            }
        }
    }
}
