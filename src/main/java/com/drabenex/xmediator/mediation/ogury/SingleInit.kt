/*
 * isInitializedFor compares params by data-class equality. For example, after a start with key A,
 * asking for A gives Success(true), asking for B gives ReInitialization, and before any start the
 * answer is Success(false).
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * The Ogury SDK starts once per process: remembers the params it started with.
 */
internal class SingleInit {

    /**
     * Volatile, so a value written on one thread is seen by checks on another; writes are not
     * otherwise synchronized.
     */
    @Volatile
    private var initializedWith: OguryInitParams? = null

    fun onInitialized(params: OguryInitParams) {
        initializedWith = params
    }

    fun isInitializedFor(params: OguryInitParams): Either<AdapterLoadError, Boolean> =
        when (initializedWith) {
            null -> success(false)
            params -> success(true)
            else -> error(AdapterLoadError.ReInitialization)
        }
}
