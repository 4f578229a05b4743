/*
 * Robolectric tests for the Ogury adapter, which drive the SDK's static state on Ogury and the ad
 * objects' listeners by hand. One RecordingListener serves as the load, show and reward listener,
 * and its events list records the callbacks in order, as strings or as error values. field reads
 * an adapter's private ad object by name, so the tests can fire that object's listener themselves.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.testing.RecordingListener
import com.drabenex.xmediator.testing.errorValue
import com.drabenex.xmediator.testing.field
import com.drabenex.xmediator.testing.idleMain
import com.drabenex.xmediator.testing.runWithLooper
import com.drabenex.xmediator.testing.value
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd
import com.ogury.core.OguryError
import com.ogury.sdk.Ogury
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class XMediatorOguryMediationNetworkTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = XMediatorOguryMediationNetwork()
    private val listener = RecordingListener()

    @Test
    fun `initialize pushes consent, starts once and answers isInitialized per key`() {
        // do_not_sell as a Boolean and is_child_directed as the string "true" are both pushed
        // during initialize, as the privacy checks below show.
        val params = mapOf("asset_key" to "k1", "do_not_sell" to true, "is_child_directed" to "true")
        assertEquals(false, runWithLooper { network.isInitialized(params, app) }.value())

        assertEquals(Unit, runWithLooper { network.initialize(params, app, null) }.value())

        // do_not_sell sets both the opt-out flag and the partner opt-out flag.
        assertEquals(mapOf("us_optout" to true, "us_optout_partner" to true), Ogury.privacyData)
        // A child-directed "true" gives childPrivacy 2; the adapter test below shows that false
        // gives 1 and a missing flag gives 0.
        assertEquals(2, Ogury.childPrivacy)
        assertEquals(true, runWithLooper { network.isInitialized(params, app) }.value())
        // After a start with k1, a different asset key is a ReInitialization error, not false.
        assertEquals(
            AdapterLoadError.ReInitialization,
            runWithLooper { network.isInitialized(mapOf("asset_key" to "k2"), app) }.errorValue()
        )
    }

    @Test
    fun `a start failure or a blank key fails initialize`() {
        // The first block answers the start listener with a failure while initialize waits, and
        // its code and message carry over.
        val failed = runWithLooper({ Ogury.startListener!!.onFailed(OguryError(7, "no network")) }) {
            network.initialize(mapOf("asset_key" to "k1"), app, null)
        }
        assertEquals(AdapterLoadError.RequestFailed(code = 7, message = "no network"), failed.errorValue())

        // A key that is only whitespace counts as blank.
        val blank = runWithLooper { network.initialize(mapOf("asset_key" to " "), app, null) }
        assertEquals(AdapterLoadError.InvalidConfiguration, blank.errorValue())
    }

    @Test
    fun `a blank ad unit is invalid, and consent is pushed all the same`() {
        val notChild = mapOf("adunit_id" to "", "is_child_directed" to false)
        // Creation fails on the empty ad unit, yet childPrivacy has still changed, so consent is
        // applied before the id check.
        val created = runWithLooper { network.createInterstitialAdapter(notChild, app, null) }
        assertEquals(AdapterLoadError.InvalidConfiguration, created.errorValue())
        assertEquals(1, Ogury.childPrivacy)

        // Without an is_child_directed key, childPrivacy goes back to 0.
        runWithLooper { network.createRewardedAdapter(mapOf("adunit_id" to "abc"), app, null) }
        assertEquals(0, Ogury.childPrivacy)
    }

    @Test
    fun `interstitial loads the test ad unit and routes each event to its listener`() {
        // The test flag, as the string "true", makes the ad load "abc_test" instead of "abc".
        val adapter = createInterstitial(mapOf("adunit_id" to "abc", "test" to "true"))
        assertFalse(adapter.isReady())

        adapter.onLoad()
        val ad = adapter.field<OguryInterstitialAd>("interstitial")
        assertEquals("abc_test", ad.adUnitId)
        // The adapter turns ready only after idleMain has run the posted work.
        idleMain()
        assertTrue(adapter.isReady())

        // Showing records two events, showed and then impression.
        adapter.onShowed(Robolectric.buildActivity(android.app.Activity::class.java).get())
        ad.listener!!.onAdClicked(ad)
        ad.listener!!.onAdClosed(ad)
        // Errors are routed by type: a load error becomes RequestFailed with its code, a show
        // error becomes ShowFailed, and an OTHER error is dropped.
        ad.listener!!.onAdError(ad, OguryAdError(3, "no fill", OguryAdError.Type.LOAD_ERROR))
        ad.listener!!.onAdError(ad, OguryAdError(4, "expired", OguryAdError.Type.SHOW_ERROR))
        ad.listener!!.onAdError(ad, OguryAdError(5, "other", OguryAdError.Type.OTHER))
        assertEquals(
            listOf(
                "loaded", "showed", "impression", "clicked", "dismissed",
                AdapterLoadError.RequestFailed(3), AdapterShowError.ShowFailed(4)
            ),
            listener.events
        )

        // Destroy detaches the listener from the ad and makes the adapter report not ready.
        adapter.onDestroy()
        assertEquals(null, ad.listener)
        assertFalse(adapter.isReady())
    }

    @Test
    fun `rewarded reports one reward for two reward events and nothing after destroy`() {
        val adapter = runWithLooper {
            network.createRewardedAdapter(mapOf("adunit_id" to "abc"), app, null)
        }.value() as RewardedAdapter
        adapter.loadListener = listener
        adapter.showListener = listener
        adapter.rewardListener = listener

        adapter.onLoad()
        val ad = adapter.field<OguryRewardedAd>("rewarded")
        // Without a test flag, the ad unit is used as given.
        assertEquals("abc", ad.adUnitId)
        idleMain()
        adapter.onShowed(Robolectric.buildActivity(android.app.Activity::class.java).get())
        ad.listener!!.onAdRewarded(ad, OguryReward("coins", "10"))
        // The second reward event is ignored, so only one reward is recorded.
        ad.listener!!.onAdRewarded(ad, OguryReward("coins", "10"))
        adapter.onDestroy()
        // A load after destroy must reach no listener, so no second loaded event appears.
        ad.load()
        idleMain()

        assertEquals(listOf("loaded", "showed", "impression", "reward"), listener.events)
        assertFalse(adapter.isReady())
    }

    /**
     * Creates an interstitial through the network and attaches the recording listener for load and
     * show only.
     */
    private fun createInterstitial(params: Map<String, String>): InterstitialAdapter =
        runWithLooper { network.createInterstitialAdapter(params, app, null) }.value().also {
            it.loadListener = listener
            it.showListener = listener
        }
}
