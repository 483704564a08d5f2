package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mobile-ads SDK's interstitial ad (not rebuilt here): a load contacts nothing
 * and reports on the main thread that the ad loaded; showing only records that it was shown.
 */
public class InterstitialAd {
    public String adUnitId;
    public AdListener listener;
    public boolean loaded;
    public int shownCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always loads; the real SDK fetches an ad and can fail.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        shownCount++;
    }
}
