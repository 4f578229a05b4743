/*
 * Connects the mediation core to the Ogury SDK. Raw string params are parsed into init or load
 * params, and invalid params return an error before the SDK is touched. Consent flags are pushed
 * into Ogury before each start and each adapter creation. Ogury's callback-based start becomes a
 * suspending result through wrapCallback, with the start listener receiving the continuation, this
 * network and the parsed params. Interstitial and rewarded adapters share one creation helper, so
 * both take the same consent and validation path.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.ogury.sdk.Ogury
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorOguryMediationNetwork : MediationNetwork {

    /**
     * Shared init state that isInitialized queries with the parsed init params.
     */
    internal val initOrchestrator = SingleInit()

    override val sdkVersion: String
        get() = Ogury.sdkVersion

    /**
     * Unlike initialize, a null params map reaches OguryInitParams.createFrom as null rather than
     * as an empty map.
     */
    override suspend fun isInitialized(
        params: Map<String, *>?,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> =
        when (val initParams = OguryInitParams.createFrom(params as? Map<String, String>)) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> initOrchestrator.isInitializedFor(initParams.value)
        }

    override suspend fun initialize(
        params: Map<String, *>?,
        applicationContext: Context,
        activity: WeakReference<Activity>?
    ): Either<AdapterLoadError, Unit> =
        when (val initParams = OguryInitParams.createFrom((params as? Map<String, String>).orEmpty())) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> {
                // Consent is read from the raw params map, not from the parsed init params.
                initialize(applicationContext, initParams.value, Consent.createFrom(params))
            }
        }

    override suspend fun createInterstitialAdapter(
        params: Map<String, *>?,
        application: Application,
        activityWeakReference: WeakReference<Activity>?
    ): Either<AdapterLoadError.InvalidConfiguration, InterstitialAdapter> =
        application.createAdapter(params, ::OguryInterstitialAdapter)

    override suspend fun createRewardedAdapter(
        params: Map<String, *>?,
        application: Application,
        activityWeakReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, RewardedAdapter> =
        application.createAdapter(params, ::OguryRewardedAdapter)

    /**
     * Consent is applied before Ogury.start so the SDK starts with the current privacy flags. The
     * result arrives when the start listener resumes the continuation.
     */
    private suspend fun initialize(
        applicationContext: Context,
        oguryParams: OguryInitParams,
        consent: Consent,
    ): Either<AdapterLoadError, Unit> {
        updateConsent(applicationContext, consent)
        return wrapCallback(coroutineContext) { continuation ->
            Ogury.start(
                applicationContext.applicationContext,
                oguryParams.assetKey,
                XMediatorOguryStartListener(continuation, this, oguryParams)
            )
        }
    }

    /**
     * Consent is updated before the load params are validated, so a request with bad load params
     * still changes Ogury's privacy settings. The factory is called only when parsing succeeds.
     */
    private fun <T> Application.createAdapter(
        params: Map<String, *>?,
        factory: (OguryLoadParams, Context) -> T,
    ): Either<AdapterLoadError.InvalidConfiguration, T> {
        // The receiver Application serves as the Context for both consent and the adapter.
        val context: Context = this@createAdapter
        updateConsent(context, Consent.createFrom(params))
        return when (val loadParams = OguryLoadParams.createFrom((params as? Map<String, String>).orEmpty())) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(factory(loadParams.value, context))
        }
    }

    private fun updateConsent(context: Context, consent: Consent) {
        // With doNotSell null, the two US opt-out keys are left as they were. Otherwise the same
        // value is written to both.
        consent.doNotSell?.let {
            Ogury.setPrivacyData(context, "us_optout", it)
            Ogury.setPrivacyData(context, "us_optout_partner", it)
        }
        // Child treatment is sent on every call, including 0 when isChildDirected is null.
        Ogury.applyChildPrivacy(getOguryChildTreatment(consent))
    }

    // 2 = child directed, 1 = not child directed, 0 = unknown
    private fun getOguryChildTreatment(consent: Consent): Int =
        consent.isChildDirected?.let { isChildDirected ->
            if (isChildDirected) 2 else 1
        } ?: 0
}
