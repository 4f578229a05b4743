package com.drabenex.xmediator.core.domain.mediation.errors

sealed class AdapterLoadError {
    /** The network was already started with other parameters. */
    data object ReInitialization : AdapterLoadError()

    /** The parameters given to the adapter are missing or invalid. */
    data object InvalidConfiguration : AdapterLoadError()

    data class RequestFailed(
        val code: Int? = null,
        val diagnosticCode: String? = null,
        val message: String? = null,
        val diagnosticMessage: String? = null,
    ) : AdapterLoadError()
}
