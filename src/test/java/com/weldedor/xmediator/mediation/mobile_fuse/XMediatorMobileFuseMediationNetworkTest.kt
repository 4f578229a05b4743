/*
 * Tests XMediatorMobileFuseMediationNetwork's server bidder data and its rewarded adapter, with
 * runWithLooper idling the main looper so token and load callbacks can answer. Bidder data fails
 * with MISSING_CONTEXT once MobileFuseContextHolder's references are cleared, and succeeds again
 * after initialize, giving the bidding token as buyer_uid. The rewarded helper creates an adapter
 * and points its load, show and reward listeners at one RecordingListener. Tests read the private
 * rewardedAd by reflection to fire SDK callbacks directly. signal_data holds an eCPM and a second
 * value separated by a colon, and both end up in the AdapterLoadInfo.
 */
package com.weldedor.xmediator.mediation.mobile_fuse

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.testing.RecordingListener
import com.drabenex.xmediator.testing.errorValue
import com.drabenex.xmediator.testing.field
import com.drabenex.xmediator.testing.idleMain
import com.drabenex.xmediator.testing.runWithLooper
import com.drabenex.xmediator.testing.value
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuseRewardedAd
import com.mobilefuse.sdk.internal.MobileFuseBiddingTokenProvider
import com.weldedor.xmediator.mediation.mobile_fuse.internal.MobileFuseContextHolder
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class XMediatorMobileFuseMediationNetworkTest {

    /**
     * The application context for every call; the activity below is built but not created.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val network = XMediatorMobileFuseMediationNetwork()
    private val listener = RecordingListener()

    @Test
    fun `after initialize the bidding token is sent as buyer_uid`() {
        // initialize suspends, so it runs through runWithLooper like the token request.
        runWithLooper { network.initialize(null, app, WeakReference(activity)) }

        val data = runWithLooper { network.getServerBidderData(null, app) }.value()

        // bidderData holds only the buyer_uid entry.
        assertEquals(mapOf("buyer_uid" to "${app.packageName}:testMode=false"), data.bidderData)
    }

    @Test
    fun `no context, a gone activity and a token failure`() {
        // Clears both holder references so the request has no context at all.
        MobileFuseContextHolder.activityRef = null
        MobileFuseContextHolder.applicationContext = null
        val missing = runWithLooper { network.getServerBidderData(null, app) }.errorValue()
        assertEquals(AdapterLoadError.RequestFailed(diagnosticCode = "MISSING_CONTEXT"), missing)

        // A cleared WeakReference gives initialize no activity, yet the next request still returns
        // the token.
        runWithLooper { network.initialize(null, app, WeakReference(null)) }
        val fallback = runWithLooper { network.getServerBidderData(null, app) }.value()
        assertEquals("${app.packageName}:testMode=false", fallback.bidderData["buyer_uid"])

        // beforeIdle runs while the token request is suspended and reports the failure to the
        // listener that request registered.
        val failed = runWithLooper({ MobileFuseBiddingTokenProvider.listener!!.onTokenGenerationFailed("no id") }) {
            network.getServerBidderData(null, app)
        }.errorValue()
        assertEquals(
            AdapterLoadError.RequestFailed(diagnosticCode = "TOKEN_GENERATION_FAILED", diagnosticMessage = "no id"),
            failed
        )
    }

    @Test
    fun `rewarded loads from the token, reports its price and routes show events`() {
        // "2.5:c1" splits at the colon into the 2.5 eCPM and c1, which return as
        // AdapterLoadInfo("c1", reported_ecpm 2.5f). test_mode "true" turns on the ad's testMode.
        val adapter = rewarded(mapOf("placement_id" to "p1", "signal_data" to "2.5:c1", "test_mode" to "true"))
        assertFalse(adapter.isReady())

        adapter.onLoad()
        // The ad object exists as soon as onLoad returns, before the looper delivers the load.
        val ad = adapter.field<MobileFuseRewardedAd>("rewardedAd")
        // Only idling delivers the load, after which isReady turns true.
        idleMain()
        assertTrue(adapter.isReady())
        assertEquals("p1", ad.placementId)
        assertTrue(ad.testMode)

        adapter.onShowed(activity)
        // Fires the SDK callbacks directly. They must come out as clicked, reward and dismissed,
        // after the "showed" from onShowed.
        ad.listener!!.onAdClicked()
        ad.listener!!.onUserEarnedReward()
        ad.listener!!.onAdClosed()
        assertEquals(
            listOf(AdapterLoadInfo("c1", mapOf("reported_ecpm" to 2.5f)), "showed", "clicked", "reward", "dismissed"),
            listener.events
        )

        adapter.onDestroy()
        // onDestroy detaches the ad's listener and leaves the adapter not ready.
        assertNull(ad.listener)
        assertFalse(adapter.isReady())
    }

    @Test
    fun `rewarded load and show failures`() {
        val invalid = runWithLooper { network.createRewardedAdapter(mapOf("placement_id" to " "), app, null) }
        // A whitespace-only placement id fails at creation.
        assertEquals(AdapterLoadError.InvalidConfiguration, invalid.errorValue())

        val noActivity = rewarded(mapOf("placement_id" to "p1"), null)
        noActivity.onLoad()
        // With no activity, no ad is created and the load fails with MISSING_ACTIVITY.
        assertNull(noActivity.field<MobileFuseRewardedAd?>("rewardedAd"))

        val noPrice = rewarded(mapOf("placement_id" to "p1", "signal_data" to ":c1")).apply { onLoad() }
        // One SDK error is reported twice: as a load failure keeping code and message, and as a
        // show failure with the code alone.
        noPrice.field<MobileFuseRewardedAd>("rewardedAd").listener!!.onAdError(AdError(3, "timeout"))
        rewarded(mapOf("placement_id" to "p1")).onLoad()
        // The expected order puts MISSING_ECPM after the onAdError events, so the empty price is
        // reported only once the load answers, not at onLoad.
        idleMain()

        assertEquals(
            listOf(
                AdapterLoadError.RequestFailed(diagnosticCode = "MISSING_ACTIVITY"),
                AdapterLoadError.RequestFailed(code = 3, diagnosticMessage = "timeout"),
                AdapterShowError.ShowFailed(3),
                AdapterLoadError.RequestFailed(diagnosticCode = "MISSING_ECPM"),
                AdapterLoadError.RequestFailed(diagnosticCode = "AD_NOT_FILLED"),
            ),
            listener.events
        )
    }

    /**
     * All adapters share the one recorder, so events from several adapters interleave in call
     * order. Pass null to create one without an activity.
     */
    private fun rewarded(params: Map<String, String>, activity: Activity? = this.activity): RewardedAdapter =
        runWithLooper { network.createRewardedAdapter(params, app, WeakReference(activity)) }.value().also {
            it.loadListener = listener
            it.showListener = listener
            it.rewardListener = listener
        }
}
