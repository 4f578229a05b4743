package com.drabenex.xmediator.core.domain.mediation

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * The start result of each configured network, in the order the networks answered.
 */
class NetworkRepository {

    private val results = LinkedHashMap<String, Either<AdapterLoadError, Unit>>()

    fun save(name: String, result: Either<AdapterLoadError, Unit>) {
        results[name] = result
    }

    fun getAll(): Map<String, Either<AdapterLoadError, Unit>> = results.toMap()
}
