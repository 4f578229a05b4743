/*
 * Robolectric tests for the LevelPlay adapter. They read the SDK's recorded state straight from
 * static fields on IronSource and LevelPlay, so each test resets what it checks, such as
 * lastAppKey, consent, metadata or listeners, before acting. runWithLooper runs a suspending call,
 * and its optional first block is used to fire the SDK's init listener while that call waits.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.app.Application
import android.preference.PreferenceManager
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.testing.errorValue
import com.drabenex.xmediator.testing.idleMain
import com.drabenex.xmediator.testing.runWithLooper
import com.drabenex.xmediator.testing.value
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.WaterfallConfiguration
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.LevelPlayInitError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class XMediatorLevelPlayMediationNetworkTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val network = XMediatorLevelPlayMediationNetwork()

    @Test
    fun `the SDK start initializes LevelPlay with consent, metadata and toggles`() {
        // Split the way ConsentUtils.hasAcConsent does it, this string lists ids 89 and 2878; the
        // part after the second ~ is not read.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("IABTCF_AddtlConsent", "2~89.2878~dv.").commit()
        // Booleans and strings are mixed. The metadata assertions show that true becomes "true",
        // that "false" stays "false", and that "a, b" is split and trimmed into two adapter names.
        val params = mapOf(
            "app_key" to "k1", "user_id" to "u1", "do_not_sell" to true, "is_child_directed" to "false",
            "enable_debug_logs" to true, "adapters_can_be_disabled" to "true", "adapters_disabled" to "a, b",
        )
        // Resets the static key state left by earlier tests before this start runs.
        LevelPlayInitializer.lastAppKey = null
        ShadowLog.clear()

        // Starting through DependencyContainer passes these params under the levelplay key.
        // idleMain is called so that work posted to the main thread has run before the assertions.
        DependencyContainer.initialize(activity, mapOf("levelplay" to params))
        idleMain()

        assertEquals(mapOf("levelplay" to Either.Success(Unit)), DependencyContainer.networkRepository.getAll())
        assertEquals(true, IronSource.consent)
        assertEquals(listOf("true"), IronSource.metaData["do_not_sell"])
        assertEquals(listOf("false"), IronSource.metaData["is_child_directed"])
        // No param named is_deviceid_optout was passed, yet it is set to "false".
        assertEquals(listOf("false"), IronSource.metaData["is_deviceid_optout"])
        assertEquals(listOf("a", "b"), IronSource.metaData["disabled_adapters"])
        // track_network_state was not passed here, so it defaults to on; the next test passes
        // false.
        assertTrue(IronSource.tracksNetworkState)
        assertEquals("k1", LevelPlay.initRequest!!.appKey)
        assertEquals("u1", LevelPlay.initRequest!!.userId)
        // With enable_debug_logs true, the SDK's own API log line for the init must appear under
        // the LevelPlay tag.
        assertTrue(ShadowLog.getLogsForTag("LevelPlay").any { it.msg == "tag: API - msg: init appKey=k1" })
        assertEquals(true, runWithLooper { network.isInitialized(params, app) }.value())
        // The same adapter with a different app key reports ReInitialization instead of false.
        val other = runWithLooper { network.isInitialized(mapOf("app_key" to "k2"), app) }
        assertEquals(AdapterLoadError.ReInitialization, other.errorValue())
    }

    @Test
    fun `without a consent string, a valid key or both disabling params nothing of it is set`() {
        // The container is initialized with no networks, so the calls below go to the adapter
        // directly.
        DependencyContainer.initialize(activity, emptyMap())
        IronSource.consent = null
        IronSource.metaData.clear()
        LevelPlayInitializer.lastAppKey = null
        // Before any init with k1, isInitialized answers false rather than an error.
        assertEquals(false, runWithLooper { network.isInitialized(mapOf("app_key" to "k1"), app) }.value())

        // adapters_disabled without adapters_can_be_disabled must not set disabled_adapters, as
        // checked below.
        val params = mapOf("app_key" to "k1", "adapters_disabled" to "a", "track_network_state" to false)
        // The first block fires the init listener's failure, 508 with "bad key", while initialize
        // waits.
        val failed = runWithLooper({ LevelPlay.initListener!!.onInitFailed(LevelPlayInitError(508, "bad key")) }) {
            network.initialize(params, app, null)
        }

        // The SDK's code and message carry over into RequestFailed unchanged.
        assertEquals(AdapterLoadError.RequestFailed(code = 508, message = "bad key"), failed.errorValue())
        // No consent string was stored in this test, so consent stays unset.
        assertNull(IronSource.consent)
        assertNull(IronSource.metaData["disabled_adapters"])
        // An empty app key returns InvalidConfiguration without any SDK callback being fired.
        val blank = runWithLooper { network.initialize(mapOf("app_key" to ""), app, null) }
        assertEquals(AdapterLoadError.InvalidConfiguration, blank.errorValue())
    }

    @Test
    fun `the test suite is stored for the next init, which enables it`() {
        IronSource.testSuiteLaunched = false
        runWithLooper { network.initialize(mapOf("app_key" to "k1"), app, null) }

        // After one init, opening the suite does not launch it yet: it shows a dialog titled
        // "LevelPlay Test Suite" instead.
        openIntegrationTestSuite(activity)

        assertFalse(IronSource.testSuiteLaunched)
        assertEquals("LevelPlay Test Suite", ShadowAlertDialog.getLatestAlertDialog().let { shadowOfTitle(it) })
        // The next init picks up the stored request: it runs integration validation and sets
        // is_test_suite to enable, and after that opening the suite launches it.
        runWithLooper { network.initialize(mapOf("app_key" to "k1"), app, null) }
        assertTrue(IntegrationHelper.validated)
        assertEquals(listOf("enable"), IronSource.metaData["is_test_suite"])
        openIntegrationTestSuite(activity)
        assertTrue(IronSource.testSuiteLaunched)
    }

    @Test
    fun `a price floor is set per ad unit and reset once`() {
        val adUnit = IronSource.AD_UNIT.BANNER
        // Null on a unit that has no floor leaves no configuration at all.
        LevelPlayPriceFloors.setForAdType(adUnit, null)
        assertNull(IronSource.waterfallConfigurations[adUnit])

        LevelPlayPriceFloors.setForAdType(adUnit, 1.5)
        assertEquals(WaterfallConfiguration(1.5), IronSource.waterfallConfigurations[adUnit])
        // The first null after a floor writes an empty configuration to clear it. remove takes
        // that out, so the next step can show that a second null writes nothing.
        LevelPlayPriceFloors.setForAdType(adUnit, null)
        assertEquals(WaterfallConfiguration.empty(), IronSource.waterfallConfigurations.remove(adUnit))
        LevelPlayPriceFloors.setForAdType(adUnit, null)
        assertNull(IronSource.waterfallConfigurations[adUnit])
    }

    @Test
    fun `helpers convert revenue, sizes and impressions, and user ids reach the SDK`() {
        // ecpm is revenue times 1000: 0.0025 gives 2.5.
        assertEquals(2.5f, LevelPlayAdInfo(0.0025).ecpm, 0.0001f)
        // A value becomes a reported_ecpm extra, and null gives no extras.
        assertEquals(mapOf("reported_ecpm" to 2.5f), 2.5f.toExtrasMap())
        assertEquals(emptyMap<String, Any>(), null.toExtrasMap())
        // BannerSize values, in declaration order, map to banner, leaderboard and medium
        // rectangle.
        assertEquals(
            listOf(LevelPlayAdSize.BANNER, LevelPlayAdSize.LEADERBOARD, LevelPlayAdSize.MEDIUM_RECTANGLE),
            BannerSize.values().map { it.toLevelPlayAdSize() }
        )
        // The null value maps to 0f, and "net" comes out as reported_sub_network.
        assertEquals(AdapterImpressionInfo(0f, mapOf("reported_sub_network" to "net")), ImpressionData(null, "net").toAdapterImpressionInfo())

        // Registering twice must still leave a single impression listener.
        LevelPlayImpressionDataHandler.register()
        LevelPlayImpressionDataHandler.register()
        assertEquals(1, IronSource.impressionDataListeners.size)

        // updateUserId forwards the new id to IronSource at once, outside any init.
        LevelPlayInitializer.updateUserId("u2")
        assertEquals("u2", IronSource.userId)
    }

    /**
     * Reads the dialog's title through Robolectric's shadow, since AlertDialog has no title
     * getter.
     */
    private fun shadowOfTitle(dialog: android.app.AlertDialog) =
        org.robolectric.Shadows.shadowOf(dialog).title.toString()
}
