// Stand-in for the Pangle SDK: a banner whose view takes the requested size; destroy drops its interaction listener.
package com.bytedance.sdk.openadsdk.api.banner;

import android.app.ActivityThread;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.api.PAGAd;

public class PAGBannerAd extends PAGAd<PAGBannerAdInteractionListener> {
    private final View bannerView = new View(ActivityThread.currentApplication());

    PAGBannerAd(PAGBannerSize size) {
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
    }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        load(slotId, () -> new PAGBannerAd(request.size), listener);
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        setAdInteractionListener(null);
    }
}
