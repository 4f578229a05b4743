// Stand-in for the Pangle SDK (not served by any registry here). It fetches no ad: a load answers on
// the main looper with the error told for the slot, or an ad whose media extra info holds the price
// told for it (if any); the ad keeps its interaction listener and the price it won at.
package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public abstract class PAGAd<L extends PAGAdInteractionListener> {
    public static final String SDK_VERSION = "stand-in";
    /** Per slot id: the "price" a load gives (of any type), or the code and message it fails with. */
    public static final Map<String, Object> prices = new HashMap<>();
    public static final Map<String, Pair<Integer, String>> errors = new HashMap<>();

    public final Map<String, Object> mediaExtraInfo = new HashMap<>();
    public L listener;
    public Double winPrice;

    protected static <A extends PAGAd<?>> void load(String slotId, Supplier<A> ad, PAGAdLoadListener<A> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Pair<Integer, String> error = errors.get(slotId);
            if (error != null) {
                listener.onError(error.first, error.second);
            } else {
                A loaded = ad.get();
                if (prices.containsKey(slotId)) loaded.mediaExtraInfo.put("price", prices.get(slotId));
                listener.onAdLoaded(loaded);
            }
        });
    }

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    public void win(Double price) {
        winPrice = price;
    }

    protected void shown() {
        if (listener != null) listener.onAdShowed();
    }
}
