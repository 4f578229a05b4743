/*
 * Both start calls go to LevelPlayInitializer. isInitialized first parses params with
 * LevelPlayInitParams and passes on only a valid set, while initialize hands over the raw map.
 * Only sdkVersion, isInitialized and initialize are overridden, so each create* call answers
 * NOT_SUPPORTED.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.unity3d.mediation.LevelPlay
import java.lang.ref.WeakReference

/**
 * Mediation entry point for LevelPlay: it starts the SDK; this project holds no LevelPlay ad
 * adapters.
 */
class XMediatorLevelPlayMediationNetwork : MediationNetwork {

    /**
     * Read from the SDK on every access.
     */
    override val sdkVersion: String
        get() = LevelPlay.getSdkVersion()

    /**
     * A parse error is wrapped again because its Either carries LevelPlayInitParams as R, which
     * does not fit Boolean.
     */
    override suspend fun isInitialized(
        params: Map<String, *>?,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> =
        when (val initParams = LevelPlayInitParams.createFrom(params)) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> LevelPlayInitializer.isInitialized(initParams.value)
        }

    /**
     * The cast is needed because LevelPlayInitializer takes Map<String, Any>; a null map becomes
     * empty and a null activity an empty WeakReference, so the initializer gets no nulls.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun initialize(
        params: Map<String, *>?,
        applicationContext: Context,
        activity: WeakReference<Activity>?
    ): Either<AdapterLoadError, Unit> =
        LevelPlayInitializer.initialize(
            (params as Map<String, Any>?).orEmpty(),
            activity ?: WeakReference(null),
            applicationContext
        )
}
