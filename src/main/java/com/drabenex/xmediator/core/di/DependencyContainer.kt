package com.drabenex.xmediator.core.di

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationService
import com.drabenex.xmediator.core.domain.mediation.NetworkRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * Holds the SDK's shared objects. initialize is the SDK's start; until it runs, isInitialized is
 * false and the other members are not set.
 */
object DependencyContainer {

    var isInitialized: Boolean = false
        private set

    lateinit var applicationContext: Context
        private set

    lateinit var mediationService: MediationService
        private set

    lateinit var networkRepository: NetworkRepository
        private set

    lateinit var debuggingSuiteRepository: DebuggingSuiteRepository
        private set

    /**
     * Starts every network named in networks with its params, all at once on the main thread.
     */
    fun initialize(activity: Activity, networks: Map<String, Map<String, Any>>) {
        applicationContext = activity.applicationContext
        mediationService = MediationService()
        networkRepository = NetworkRepository()
        debuggingSuiteRepository = DebuggingSuiteRepository()
        isInitialized = true

        val activityRef = WeakReference(activity)
        CoroutineScope(CoroutineDispatchers().main).launch {
            val results = networks.map { (name, params) ->
                async {
                    mediationService.initialize(name, params, applicationContext, activityRef)
                        .also { networkRepository.save(name, it) }
                }
            }.awaitAll()
            debuggingSuiteRepository.onNetworksInitialized(results.any { it is Either.Success })
        }
    }
}
