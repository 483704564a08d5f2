package app.activity;

import com.google.android.gms.ads.AdListener;

import com.elnenia.activity.SplashActivity;

public class SplashInterstitialListener extends AdListener {
    public final SplashActivity activity;

  public   SplashInterstitialListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    /**
     * Closing the ad sends no message; the splash handler hears only of loads and failures.
     */
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int i) {
         // Message 1 is sent when the ad fails to load and message 100 when it loads, letting the
         // splash handler tell the two apart.
         activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onAdLoaded() {
        // Code 100 must stay distinct from the 1 sent on failure.
        activity.handler.sendEmptyMessage(100);
    }
}
