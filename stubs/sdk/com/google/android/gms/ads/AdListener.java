package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads SDK's ad listener (not rebuilt here): the SDK calls onAdClosed when
 * the ad closes, onAdFailedToLoad when it fails to load and onAdLoaded when it has loaded.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
