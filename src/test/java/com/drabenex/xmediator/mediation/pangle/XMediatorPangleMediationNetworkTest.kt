/*
 * Drives XMediatorPangleMediationNetwork's waterfall and bidding adapters against the PAGAd load
 * fake, whose static prices and errors maps, keyed by slot id, decide whether a load answers with
 * an ad, a priced ad or an error. Each adapter is created through call, which runs the suspending
 * factory and idles the main looper so a posted load can answer. listen then attaches one
 * RecordingListener, whose events list each test compares at the end. Bidding tests feed a bid's
 * bidInfo map back in as the render adapter's params, so the ad that was priced is the one shown.
 * Because the maps are static they outlive a test, so each bidding test sets the "bid" entry it
 * depends on before loading.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.util.Pair
import com.bytedance.sdk.openadsdk.api.PAGAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize.Phone
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError.InvalidConfiguration
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError.RequestFailed
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.testing.RecordingListener
import com.drabenex.xmediator.testing.errorValue
import com.drabenex.xmediator.testing.field
import com.drabenex.xmediator.testing.idleMain
import com.drabenex.xmediator.testing.runWithLooper
import com.drabenex.xmediator.testing.value
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XMediatorPangleMediationNetworkTest {

    /**
     * Built but never created, it only serves as the Activity handed to onShowed. Its application
     * is the context every factory gets.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val app = activity.application
    private val network = XMediatorPangleMediationNetwork()
    private val listener = RecordingListener()
    /**
     * The bidding tests steer bid loads through the "bid" key of PAGAd.prices and PAGAd.errors,
     * which matches the first value here.
     */
    private val slot = BidSlot("bid", "c2s")

    /**
     * Runs a suspending network call with the network as receiver. It returns the Either once the
     * main looper has been idled, so a factory that waits on a posted load still completes.
     */
    private fun <T> call(block: suspend XMediatorPangleMediationNetwork.() -> Either<*, T>) = runWithLooper { network.block() }
    private fun itt(params: Map<String, *>) = call { createInterstitialAdapter(params, app, null) }
    private fun rew(params: Map<String, *>) = call { createRewardedAdapter(params, app, null) }
    private fun ban(params: Map<String, *>) = call { createBannerAdapter(params, app, null, Phone) }
    /**
     * Waterfall params hold only placement_id; a blank or absent one makes the factories fail with
     * InvalidConfiguration.
     */
    private fun place(id: String) = mapOf("placement_id" to id)

    /** Sets listeners; "loaded" comes with what [state] reads then. */
    private fun <A> Either<*, A>.listen(state: (A) -> Any?) = value().apply {
        // Passes every callback on to the shared recorder except onLoaded. That one records
        // "loaded " plus what state reads at that moment, e.g. "loaded true" when isReady is
        // already true inside the callback. value() throws if creation failed.
        val load = object : LoadableListener by listener {
            override fun onLoaded(loadInfo: AdapterLoadInfo?) { listener.events += "loaded ${state(this@apply)}" }
        }
        // The three checks are independent, so an adapter of more than one kind gets every
        // matching listener.
        if (this is BannerAdapter) { loadListener = load; showListener = listener }
        if (this is InterstitialAdapter) { loadListener = load; showListener = listener }
        if (this is RewardedAdapter) rewardListener = listener
    }

    @Test
    fun `waterfall interstitial shows only once loaded`() {
        val adapter = itt(place("itt")).listen { it.isReady() }
        // Records false, since the adapter is not ready before a load.
        listener.events += adapter.isReady()
        // Showing before a load must report nothing, since no "showed" precedes "loaded true" in
        // the expected list.
        adapter.onShowed(activity)
        adapter.onLoad()
        // The fake posts the load answer to the main looper, and only idling delivers it.
        idleMain()
        adapter.onShowed(activity)
        // Reads the adapter's private interstitialAd by reflection and fires the SDK callbacks on
        // the listener the adapter registered. They must come out as "clicked" and "dismissed".
        with(adapter.field<PAGInterstitialAd>("interstitialAd").listener) { onAdClicked(); onAdDismissed() }
        assertEquals(listOf(false, "loaded true", "showed", "clicked", "dismissed"), listener.events)
    }

    @Test
    fun `waterfall rewarded rewards, not on a reward failure`() {
        val adapter = rew(place("rew")).listen { it.isReady() }
        adapter.onLoad()
        idleMain()
        adapter.onShowed(activity)
        with(adapter.field<PAGRewardedAd>("rewardedAd").listener) {
            onUserEarnedReward(PAGRewardItem("coins", 5))
            // A reward failure must add no event, so the expected list holds a single "reward".
            onUserEarnedRewardFail(2, "late")
            onAdDismissed()
        }
        assertEquals(listOf("loaded true", "showed", "reward", "dismissed"), listener.events)
    }

    @Test
    fun `waterfall banner sets its view until destroyed`() {
        // The state recorded at load is the adapter's view, so "loaded <bannerView>" proves the
        // view is set before onLoaded fires.
        val adapter = ban(place("ban")).listen { it.view }
        adapter.load()
        idleMain()
        val ad = adapter.field<PAGBannerAd>("bannerAd")
        ad.listener.onAdClicked()
        // destroy must clear view. The click before it is the only interaction recorded.
        adapter.destroy()
        assertNull(adapter.view)
        assertEquals(listOf("loaded ${ad.bannerView}", "clicked"), listener.events)
    }

    @Test
    fun `interstitial bid wins and renders`() {
        // A Double price for the "bid" slot. The bid reports it as the Float 1.25f, while the
        // rendered ad's winPrice keeps the Double, printed "1.25".
        PAGAd.prices["bid"] = 1.25
        // getBids loads the ad. Its bidInfo holds exactly one value, the loaded ad, and that map
        // becomes the render adapter's params.
        val bid = call { createInterstitialBidderAdapter(slot).value().getBids() }.value()
        val ad = bid.bidInfo.values.single() as PAGInterstitialAd
        val render = itt(bid.bidInfo).listen { ad.winPrice }
        // No idleMain here: the ad already exists. "loaded 1.25" shows that win was called with
        // the bid price before onLoaded fired.
        render.onLoad()
        render.onShowed(activity)
        // Destroying the render adapter must clear the ad's interaction listener.
        render.onDestroy()
        assertNull(ad.listener)
        assertEquals(listOf(1.25f, "loaded 1.25", "showed"), listOf(bid.bidPrice) + listener.events)
    }

    @Test
    fun `rewarded bid wins and renders`() {
        PAGAd.prices["bid"] = 2.0
        val bid = call { createRewardedBidderAdapter(slot).value().getBids() }.value()
        val ad = bid.bidInfo.values.single() as PAGRewardedAd
        val render = rew(bid.bidInfo).listen { ad.winPrice }
        render.onLoad()
        render.onShowed(activity)
        // A null reward item still counts as "reward".
        ad.listener.onUserEarnedReward(null)
        render.onDestroy()
        assertNull(ad.listener)
        assertEquals(listOf(2f, "loaded 2.0", "showed", "reward"), listOf(bid.bidPrice) + listener.events)
    }

    @Test
    fun `banner bid wins and renders`() {
        PAGAd.prices["bid"] = 0.5
        val bid = call { createBannerBidderAdapter(slot, Phone).value().getBids() }.value()
        val ad = bid.bidInfo.values.single() as PAGBannerAd
        // Records the win price and whether the adapter's view is the ad's own banner view.
        val render = ban(bid.bidInfo).listen { "${ad.winPrice} ${it.view === ad.bannerView}" }
        render.load()
        // A banner's onAdShowed adds no event, while onAdDismissed is passed on as "dismissed".
        with(ad.listener) { onAdShowed(); onAdDismissed() }
        render.destroy()
        assertNull(ad.listener)
        assertEquals(listOf(0.5f, "loaded 0.5 true", "dismissed"), listOf(bid.bidPrice) + listener.events)
    }

    @Test
    fun `bidders price only a Double, fail on a load error`() {
        // success wraps the three bidder Eithers so call can create them in one go. Each one is
        // unwrapped again per getBids.
        for (bidder in call { success(listOf(createInterstitialBidderAdapter(slot), createRewardedBidderAdapter(slot), createBannerBidderAdapter(slot, Phone))) }.value()) {
            // Absent, Int and String prices all leave bidPrice null; only the Double prices in the
            // tests above produce one.
            for (price in listOf(null, 2, "1.5")) {
                if (price == null) PAGAd.prices.remove("bid") else PAGAd.prices["bid"] = price
                assertNull(call { bidder.value().getBids() }.value().bidPrice)
            }
            PAGAd.errors["bid"] = Pair(3, "no fill")
            // A load error keeps its code and message, with null in the middle field.
            assertEquals(RequestFailed(3, null, "no fill"), call { bidder.value().getBids() }.errorValue())
            // Removed so the next bidder, and later tests, see successful loads.
            PAGAd.errors.remove("bid")
        }
    }

    @Test
    fun `waterfall ads need a placement and pass load errors on`() {
        PAGAd.errors["bad"] = Pair(4, "timeout")
        // Each waterfall kind loads the failing "bad" slot. The three posted errors reach
        // onFailedToLoad in order after a single idleMain.
        itt(place("bad")).listen { }.onLoad()
        rew(place("bad")).listen { }.onLoad()
        ban(place("bad")).listen { }.load()
        idleMain()
        assertEquals(List(3) { RequestFailed(4, null, "timeout") }, listener.events)
        // Whitespace-only, absent and empty placement ids all fail at creation, before any load.
        assertEquals(List(3) { InvalidConfiguration }, listOf(itt(place(" ")), rew(mapOf("" to 1)), ban(place(""))).map { it.errorValue() })
    }
}
