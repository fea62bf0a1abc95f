// Stand-in for the ad SDK's interstitial: no ad service is reached, so every load fails.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Fails inside load itself; the real SDK calls back later.
        this.listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No ad is available"));
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
