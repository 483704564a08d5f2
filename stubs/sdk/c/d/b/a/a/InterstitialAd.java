package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mobile-ads SDK's interstitial ad (not rebuilt here): a load contacts nothing
 * and reports on the main thread that the ad loaded; showing only records that it was shown.
 */
public class InterstitialAd {
    public final Loader a_5 = new Loader();
    public String adUnitId;
    public b_2 listener;
    public boolean loaded;
    public int shownCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Sets the listener that hears of loads, failures and closes. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** The SDK's loader behind the ad. */
    public class Loader {
        /** Loads an ad for the request. */
        public void a(d_2 request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (listener != null) {
                        listener.d();
                    }
                }
            });
        }

        /** Shows the loaded ad. */
        public void c() {
            shownCount++;
        }
    }
}
