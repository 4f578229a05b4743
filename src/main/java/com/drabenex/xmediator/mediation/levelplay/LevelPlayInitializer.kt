/*
 * Initializes the LevelPlay SDK from a raw parameter map and applies consent, logging, test suite
 * and user id settings to the ironSource SDK. The map is parsed into LevelPlayInitParams, and the
 * ironSource init check is run. LevelPlayToggles is then filled before any step that reads it, and
 * consent is applied before LevelPlay.init. The suspending call returns the result that
 * InitializeSdkListener delivers through the continuation it is given.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.content.Context
import android.util.Log

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.Consent
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.drabenex.xmediator.mediation.ironsource.utils.ironSource
import com.drabenex.xmediator.mediation.levelplay.utils.AdapterDisabler
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager
import com.ironsource.mediationsdk.logger.b
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import com.weldedor.android.xmediator.core.api.ConsentUtils

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

internal object LevelPlayInitializer {

    /**
     * Value used to consider the SDK as already initialized.
     */
    internal var lastAppKey: String? = null

    /**
     * Fails with ReInitialization when a different app key was recorded. Otherwise it reports
     * whether any key was recorded: a stored key of "A" with params key "A" gives success(true),
     * and no stored key gives success(false).
     */
    fun isInitialized(initParams: LevelPlayInitParams) =
        lastAppKey?.takeIf { it != initParams.appKey }
            ?.let { error(AdapterLoadError.ReInitialization) }
            ?: success(lastAppKey != null)

    suspend fun initialize(
        params: Map<String, Any>,
        activity: WeakReference<Activity>,
        applicationContext: Context
    ): Either<AdapterLoadError, Unit> =
        when (val initParams = LevelPlayInitParams.createFrom(params)) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> initLevelPlay(initParams.value, activity, applicationContext)
        }

    fun updateUserId(userId: String) {
        XMediatorLogger.debug(debugCategory) { "Updating user id to: $userId" }
        IronSource.setUserId(userId)
    }

    private suspend fun initLevelPlay(
        initParams: LevelPlayInitParams, activity: WeakReference<Activity>, applicationContext: Context,
    ): Either<AdapterLoadError, Unit> {
        // If the ironSource init check fails, none of the setup below runs.
        return IronSourceSdkInitChecker.checkInit(javaClass).let { checkResult ->
            when (checkResult) {
                is Either.Error -> error(checkResult.error)
                is Either.Success -> {
                    XMediatorLogger.info(debugCategory) { "Initializing SDK with params: $initParams" }
                    // Must run first: enableDebugLogs, setTestSuite and setupBeforeInit all read
                    // the toggles it sets.
                    LevelPlayToggles.readFrom(initParams, applicationContext)
                    enableDebugLogs()
                    setupConsentBeforeInit(initParams.consent)
                    LevelPlayImpressionDataHandler.register()
                    setTestSuite(applicationContext)
                    // The caller's coroutine context is passed on so that wrapCallback can bridge
                    // the SDK listener back into this suspend call.
                    initializeLevelPlaySdk(coroutineContext, applicationContext, initParams, activity)
                }
            }
        }
    }

    private suspend fun initializeLevelPlaySdk(
        coroutineContext: CoroutineContext,
        applicationContext: Context,
        initParams: LevelPlayInitParams,
        activity: WeakReference<Activity>
    ) = coroutineContext.wrapCallback<Unit> {
        // Adapters are disabled before init so that the SDK starts without them.
        disableAdapters(initParams)
        // A still-alive activity is preferred; if the weak reference was cleared, the application
        // context is used.
        initializeSdk(activity.get() ?: applicationContext, initParams.appKey, initParams.userId, it)
    }

    private fun initializeSdk(
        context: Context, appKey: String, userId: String?, safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        setupBeforeInit(context)
        LevelPlayInitRequest.Builder(appKey).withLegacyAdFormats(getLegacyAdFormats()).apply {
            // A null userId leaves the request without a user id.
            userId?.run {
                withUserId(userId)
            }
        }.build().also { initRequest ->
            LevelPlay.init(context, initRequest, InitializeSdkListener(safeContinuation, appKey))
        }
    }

    @Suppress("DEPRECATION")
    private fun setupBeforeInit(context: Context) {
        if (LevelPlayToggles.trackNetworkState) {
            IronSource.shouldTrackNetworkState(context, true)
        }
    }

    @Suppress("DEPRECATION")
    private fun getLegacyAdFormats() = listOf(LevelPlay.AdFormat.INTERSTITIAL, LevelPlay.AdFormat.REWARDED)

    /**
     * Does nothing unless enableDebugLogs was read as true. The lambda echoes each message with
     * its tag name to XMediatorLogger under Category.levelPlay and to Logcat at debug level. Its
     * level argument is ignored.
     */
    private fun enableDebugLogs() {
        if (LevelPlayToggles.enableDebugLogs) {
            IronSourceLoggerManager.getLogger().addLogger(b({ tag, msg, level ->
                XMediatorLogger.info(Category.levelPlay) { "tag: ${tag.name} - msg: $msg" }
                Log.d(tag.name, msg)
            }, 0))
        }
    }

    private fun setTestSuite(applicationContext: Context) {
        if (LevelPlayToggles.enableIntegrationTestSuite) {
            IntegrationHelper.validateIntegration(applicationContext)
            IronSource.setMetaData("is_test_suite", "enable")
        }
    }

    /**
     * Unlike setupConsentAfterInit, this also applies doNotSell, so the do-not-sell setting is
     * only sent before init.
     */
    private fun setupConsentBeforeInit(consent: Consent) {
        updateWithConsentResolver()
        setDoNotSell(consent.doNotSell)
        setIsChildDirected(consent.isChildDirected)
    }

    internal fun setupConsentAfterInit(consent: Consent) {
        updateWithConsentResolver()
        setIsChildDirected(consent.isChildDirected)
    }

    @Suppress("DEPRECATION")
    private fun setHasUserConsent(hasUserConsent: Boolean?) {
        // A null value skips the call and keeps whatever consent the SDK already has.
        hasUserConsent?.run {
            IronSource.setConsent(hasUserConsent)
        }
    }

    private fun setDoNotSell(doNotSell: Boolean?) {
        doNotSell?.run {
            IronSource.setMetaData("do_not_sell", if (doNotSell) "true" else "false")
        }
    }

    private fun setIsChildDirected(isChildDirected: Boolean?) {
        // Both keys always receive the same value, so child-directed users are also opted out of
        // device id.
        isChildDirected?.run {
            IronSource.setMetaData("is_child_directed", if (isChildDirected) "true" else "false")
            IronSource.setMetaData(
                "is_deviceid_optout",
                if (isChildDirected) "true" else "false"
            )
        }
    }

    private fun updateWithConsentResolver(){
        val message = StringBuilder("Setting setHasUserConsent of vendorId:")
        val vendorId = Consent.acVendorId

        // With no vendor id, consent is left unchanged and only the bare message is logged.
        if (vendorId != null) {
            message.append(" $vendorId")
            // A null result is passed along, and setHasUserConsent then sets nothing.
            val hasAcConsent = ConsentUtils.hasAcConsent(vendorId)
            message.append(" with value: $hasAcConsent")
            setHasUserConsent(hasAcConsent)
        }

        XMediatorLogger.debug(Category.ironSource) { "$message" }
    }

    private fun disableAdapters(params: LevelPlayInitParams) {
        // Both the permission flag and a non-null list are required; otherwise no adapter is
        // disabled.
        if (params.adaptersCanBeDisabled && params.adaptersDisabled != null) {
            XMediatorLogger.debug(Category.levelPlay) { "disabling adapters: ${params.adaptersDisabled}"}
            AdapterDisabler.disableAdapters(params.adaptersDisabled)
        }
    }
}
