/*
 * Parses LevelPlay's untyped params map into typed init settings, or gives InvalidConfiguration
 * when no usable app key is present. Flags accept a Boolean or the strings "true" and "false"
 * through booleanOrNull; most default to false, and track_network_state defaults to true.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.booleanOrNull
import com.drabenex.xmediator.mediation.ironsource.Consent

internal data class LevelPlayInitParams(
    val appKey: String,
    val userId: String?,
    val consent: Consent,
    val enableIntegrationTestSuite: Boolean,
    val enableDebugLogs: Boolean,
    val trackNetworkState: Boolean,
    val adaptersCanBeDisabled: Boolean,
    val adaptersDisabled: List<String>?,
) {

    companion object {

        /**
         * A missing or blank app_key is invalid; adapters_disabled is a comma-separated list of
         * adapter names.
         */
        fun createFrom(params: Map<String, *>?): Either<AdapterLoadError, LevelPlayInitParams> {
            // A null map, a missing key and a non-String value such as a number all leave appKey
            // null.
            val appKey = params?.get("app_key") as? String
            // isNullOrBlank also rejects an empty key and one made only of spaces.
            if (appKey.isNullOrBlank()) {
                return error(AdapterLoadError.InvalidConfiguration)
            }
            // Example: app_key "k", enable_debug_logs "yes", adapters_disabled " a, ,b" gives
            // enableDebugLogs false, because "yes" is not strictly "true", trackNetworkState true
            // and adaptersDisabled [a, b]; with no adapters_disabled the list is null, while an
            // empty string gives an empty list.
            return success(
                LevelPlayInitParams(
                    appKey = appKey,
                    userId = params["user_id"] as? String,
                    consent = Consent.createFrom(params),
                    enableIntegrationTestSuite = params.booleanOrNull("enable_integration_test_suite") == true,
                    enableDebugLogs = params.booleanOrNull("enable_debug_logs") == true,
                    trackNetworkState = params.booleanOrNull("track_network_state") ?: true,
                    adaptersCanBeDisabled = params.booleanOrNull("adapters_can_be_disabled") == true,
                    adaptersDisabled = (params["adapters_disabled"] as? String)
                        ?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() },
                )
            )
        }
    }
}
