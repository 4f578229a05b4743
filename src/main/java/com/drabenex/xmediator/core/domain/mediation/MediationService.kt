/*
 * Turns a configured network name into its MediationNetwork and starts it. getNetwork looks the
 * name up in a fixed name-to-class table, builds the class through its no-argument constructor and
 * caches the instance; initialize hands the call to that instance or reports MISSING_ADAPTER.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.lang.ref.WeakReference

/**
 * Finds each configured network's adapter by class name, so an app carries only the adapter
 * modules it wants: a name whose class is not in the app is a missing adapter.
 */
class MediationService {

    private val networks = mutableMapOf<String, MediationNetwork?>()

    /**
     * getOrPut treats a stored null as absent, so a name with no class is looked up again on each
     * call; a found instance is built once and then reused.
     */
    fun getNetwork(name: String): MediationNetwork? =
        networks.getOrPut(name) {
            // A name absent from the table, such as "max", gives null without any reflection.
            NETWORK_CLASSES[name]?.let { className ->
                try {
                    // Only ClassNotFoundException is caught; a class without a no-argument
                    // constructor, or one that is not a MediationNetwork, throws to the caller.
                    Class.forName(className).getDeclaredConstructor().newInstance() as MediationNetwork
                } catch (e: ClassNotFoundException) {
                    null
                }
            }
        }

    /**
     * A missing adapter becomes RequestFailed with diagnosticCode MISSING_ADAPTER; otherwise the
     * network's own result is returned unchanged.
     */
    suspend fun initialize(
        name: String,
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> =
        getNetwork(name)?.initialize(params, applicationContext, activity)
            ?: error(AdapterLoadError.RequestFailed(diagnosticCode = "MISSING_ADAPTER"))

    private companion object {
        val NETWORK_CLASSES = mapOf(
            "ogury" to "com.drabenex.xmediator.mediation.ogury.XMediatorOguryMediationNetwork",
            "levelplay" to "com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediationNetwork",
            "pangle" to "com.drabenex.xmediator.mediation.pangle.XMediatorPangleMediationNetwork",
            "mobilefuse" to "com.weldedor.xmediator.mediation.mobile_fuse.XMediatorMobileFuseMediationNetwork",
        )
    }
}
