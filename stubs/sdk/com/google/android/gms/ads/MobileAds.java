package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the mobile-ads SDK's entry point (not rebuilt here): initialize only records that
 * it was started.
 */
public class MobileAds {
    public static boolean started;

    public static void initialize(Context context) {
        started = true;
    }
}
