/*
 * Loads a Pangle banner for the placement in the load params, at the size given by the core, and
 * exposes the SDK's banner view through view. load() starts the request. On success its listener
 * attaches click and dismiss forwarding, stores the view and the ad, and only then reports
 * onLoaded, so the core sees a non-null view when it is notified. A failed load becomes
 * AdapterLoadError.RequestFailed. destroy() releases the SDK banner and drops the view.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangle

internal class PangleBannerAdapter(
    private val pangleLoadParams: PangleLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {

    /**
     * Stays null until a load succeeds, and is set before loadListener.onLoaded fires.
     */
    override var view: View? = null
    private var bannerAd: PAGBannerAd? = null
    override var loadListener: LoadableListener? = null
    /**
     * Stays false; nothing in this class changes it.
     */
    override var networkImpressionAware: Boolean = false
    override var showListener: AdapterShowListener? = null
    private val tag = "Banner"

    override fun load() {
        XMediatorLogger.debug(Category.pangle) { "$tag: onLoad" }
        PAGBannerAd.loadAd(pangleLoadParams.placementId, PAGBannerRequest(getBannerSize()), makeAdLoadListener())
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.pangle) { "$tag: onDestroy" }
        bannerAd?.destroy()
        view = null
    }

    /**
     * Passes the core's width and height through unchanged, so a 320 by 50 BannerSize yields
     * PAGBannerSize(320, 50).
     */
    private fun getBannerSize() = PAGBannerSize(bannerSize.width, bannerSize.height)

    private fun makeAdLoadListener(): PAGBannerAdLoadListener {
        return object : PAGBannerAdLoadListener {
            override fun onError(code: Int, message: String?) {
                XMediatorLogger.warning(Category.pangle) { "$tag: load fail Code: $code Message: $message" }
                // The SDK's code and message, which may be null, are passed through as they are,
                // so callers see the network's own error values.
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        code = code,
                        message = message
                    )
                )
            }

            override fun onAdLoaded(adInstance: PAGBannerAd) {
                XMediatorLogger.info(Category.pangle) { "$tag: onAdLoaded" }
                // Attached at load because a banner has no show call of its own; clicks and
                // dismissals reach showListener only through this listener.
                adInstance.setAdInteractionListener(interactionListener())
                view = adInstance.bannerView
                bannerAd = adInstance
                loadListener?.onLoaded()
            }
        }
    }

    private fun interactionListener() = object : PAGBannerAdInteractionListener {
        // Only logs; the show event is not forwarded to showListener.
        override fun onAdShowed() {
            XMediatorLogger.debug(Category.pangle) { "$tag: onAdShowed" }
        }

        override fun onAdClicked() {
            XMediatorLogger.debug(Category.pangle) { "$tag: onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.pangle) { "$tag: onAdDismissed" }
            showListener?.onDismissed()
        }
    }
}
