package com.drabenex.xmediator.core.utils

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive

/**
 * Hands an SDK callback's result to a suspended caller. Only the first result is delivered, and
 * none once the caller's context was cancelled, so late or repeated SDK callbacks are dropped.
 */
class SafeContinuation<T>(
    private val continuation: Continuation<T>,
    private val callerContext: CoroutineContext,
) {
    private val resumed = AtomicBoolean(false)

    fun resume(value: T) {
        if (callerContext.isActive && resumed.compareAndSet(false, true)) {
            continuation.resume(value)
        }
    }
}
