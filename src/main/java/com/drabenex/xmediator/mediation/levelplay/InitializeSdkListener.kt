/*
 * Turns LevelPlay's success or failure callback into an Either on the SafeContinuation, which
 * drops any callback after the first and any that comes after the caller was cancelled.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener

/**
 * Ends a pending LevelPlay.init. On success the app key is kept as the one the SDK started with.
 */
internal class InitializeSdkListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    private val appKey: String,
) : LevelPlayInitListener {

    override fun onInitSuccess() {
        XMediatorLogger.info(debugCategory) { "SDK initialized" }
        // Set before resume, so the key is already stored when the caller continues, even if the
        // caller was cancelled and the resume is dropped.
        LevelPlayInitializer.lastAppKey = appKey
        continuation.resume(success(Unit))
    }

    override fun onInitFailed(error: LevelPlayInitError) {
        XMediatorLogger.warning(debugCategory) { "SDK init failed: ${error.errorCode} - ${error.errorMessage}" }
        // The SDK's code and message carry over as code and message; the diagnostic fields stay
        // null.
        continuation.resume(error(AdapterLoadError.RequestFailed(code = error.errorCode, message = error.errorMessage)))
    }
}
