package com.elnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.elnenia.activity.MainActivity;
import com.elnenia.activity.SplashActivity;

import common.data.remote.AdConfigClient;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Context context;

    @Before
    public void setUp() {
        context = Host.prepare();
    }

    /**
     * Creates the launcher activity; what it posts to the main thread has not run yet.
     */
    private SplashActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // Only create, not setup. Delayed work is still queued, so each test sets the clock
        // itself.
        return Robolectric.buildActivity(SplashActivity.class, launcher).create().get();
    }

    private static String started(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void launcherCountsTheLaunchAndOpensMainAfterOneSecond() {
        SplashActivity splash = launch();
        // The launch count goes from 0 to 1 during creation.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("startupcount", 0));
        // At 900 ms nothing has started. Another 200 ms reaches 1100 ms, past the one-second
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherFetchesTheAdConfigAndCachesIt() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(Host.config()));
            // The request path songpoem/config_ad2.json is appended to this base URL.
            AdConfigClient.baseUrl = server.url("/").toString();
            launch();
            // The fetch is asynchronous. The test waits until the body is cached under
            // ad_saved_entity.
            Host.waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(context).getString("ad_saved_entity", "").isEmpty());
            assertEquals("/songpoem/config_ad2.json", server.takeRequest().getPath());
            assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getString("ad_saved_entity", "").contains("JUZIBROWSER"));
        }
    }

    @Test
    public void enabledSplashAdOpensMainWhenItLoadsAndShowsIt() throws Exception {
        // A cached config stands in for the fetch. Count 1 before launch lets the ad be made; the
        // last test shows none without it.
        Host.putPreference(context, "ad_saved_entity", Host.config());
        Host.putPreference(context, "startupcount", 1);
        SplashActivity splash = launch();
        // Main does not open before the looper runs, because the splash waits for the ad.
        assertEquals(null, started(splash));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), started(splash));
        assertEquals(1, splash.interstitialAd.shownCount);
    }

    @Test
    public void splashAdTimeoutOpensMainAndTheLateAdIsNotShown() throws Exception {
        Host.putPreference(context, "ad_saved_entity", Host.config());
        Host.putPreference(context, "startupcount", 1);
        SplashActivity splash = launch();
        // Message 2, put at the front of the queue, runs before the posted ad load, as a timeout
        // firing first would.
        splash.handler.sendMessageAtFrontOfQueue(Message.obtain(splash.handler, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), started(splash));
        // The ad still loads after main has opened, but it is never shown and main is not started
        // a second time.
        assertTrue(splash.interstitialAd.isLoaded());
        assertEquals(0, splash.interstitialAd.shownCount);
        assertNull(started(splash));
    }

    @Test
    public void splashAdBeforeItsStartCountWaitsOneSecondWithoutAnAd() throws Exception {
        Host.putPreference(context, "ad_saved_entity", Host.config());
        SplashActivity splash = launch();
        // With no stored launch count, no interstitial is made at all. The splash falls back to
        // its one-second delay.
        assertNull(splash.interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), started(splash));
    }
}
