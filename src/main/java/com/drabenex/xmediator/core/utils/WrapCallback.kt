/*
 * Bridges callback-based SDK calls into suspend calls: block registers the SDK listener with a
 * SafeContinuation, and the caller resumes on the first result that arrives while its context is
 * still active.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the callback that block registers resumes the given SafeContinuation.
 */
suspend fun <T> wrapCallback(context: CoroutineContext, block: (SafeContinuation<T>) -> Unit): T =
    suspendCancellableCoroutine { continuation -> block(SafeContinuation(continuation, context)) }

/**
 * The receiver context is used for the cancel check; the JvmName is needed because both functions
 * would otherwise get the same JVM signature.
 */
@JvmName("wrapLoadCallback")
suspend fun <T> CoroutineContext.wrapCallback(
    block: (SafeContinuation<Either<AdapterLoadError, T>>) -> Unit
): Either<AdapterLoadError, T> = wrapCallback(this, block)
