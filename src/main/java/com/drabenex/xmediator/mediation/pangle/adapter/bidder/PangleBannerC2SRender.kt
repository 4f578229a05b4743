/*
 * Shows a Pangle banner that bidding already loaded. load makes no network request: it reports the
 * win to Pangle, attaches interaction callbacks, exposes the banner view and signals loaded, all
 * synchronously. Listeners must be set before load, because onLoaded fires inside it. Clicks and
 * dismissals go to showListener, while shows are only logged.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBidding

internal class PangleBannerC2SRender(
    private var bannerAd: PAGBannerAd
) : BannerAdapter {

    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * Left false; onAdShowed only logs and reports nothing to showListener.
     */
    override var networkImpressionAware: Boolean = false
    override var loadListener: LoadableListener? = null
    private val tag = "Banner"

    override fun load() {
        // The price is read the same way as in the bidder and may be null when Pangle stores no
        // Double.
        val price = bannerAd.mediaExtraInfo["price"] as? Double
        bannerAd.win(price)
        bannerAd.setAdInteractionListener(interactionListener())
        // The view is assigned before onLoaded so the load listener can use it immediately.
        view = bannerAd.bannerView
        loadListener?.onLoaded()
    }

    override fun destroy() {
        // Releases the Pangle ad, and the view field keeps its reference.
        bannerAd.destroy()
    }

    private fun interactionListener() = object : PAGBannerAdInteractionListener {
        override fun onAdShowed() {
            XMediatorLogger.debug(Category.pangleBidding) { "$tag: onAdShowed" }
        }

        override fun onAdClicked() {
            XMediatorLogger.debug(Category.pangleBidding) { "$tag: onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.pangleBidding) { "$tag: onAdDismissed" }
            showListener?.onDismissed()
        }
    }
}
