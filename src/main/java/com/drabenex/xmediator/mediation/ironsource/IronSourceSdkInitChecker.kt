package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * The ironSource SDK starts once per process, so only the first class that starts it may start it
 * again.
 */
internal object IronSourceSdkInitChecker {

    private var initializer: Class<*>? = null

    @Synchronized
    fun checkInit(caller: Class<*>): Either<AdapterLoadError, Unit> {
        val first = initializer ?: caller.also { initializer = it }
        return if (first == caller) success(Unit) else error(AdapterLoadError.ReInitialization)
    }
}
