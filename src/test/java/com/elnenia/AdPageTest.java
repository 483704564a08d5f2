/*
 * Robolectric tests of the ad page activity, started with the url, title, desc and theme extras
 * that the ad list passes. They check what it loads and shows, the share text, download handling
 * and closing. They also check that a non-web URL is not loaded.
 */
package com.elnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;
import com.zalnotor.adlibrary.view.CustomWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPageTest {
    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * setup takes the activity through create, start and resume, so the page load has already been
     * requested when it returns.
     */
    private static CustomWebViewActivity open(String url) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("url", url).putExtra("title", "书法入门")
                .putExtra("desc", "在应用内浏览书法课程").putExtra("theme", 0xFF5D4037);
        intent.setClassName("com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop", CustomWebViewActivity.class.getName());
        return Robolectric.buildActivity(CustomWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheAdPageWithItsTitleAndSharesOrClosesIt() {
        CustomWebViewActivity activity = open("https://ads.example/calligraphy");
        assertEquals("https://ads.example/calligraphy", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("书法入门", activity.titleView.getText().toString());

        activity.findViewById(R.id.shareBtn).performClick();
        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser does; its text
        // joins title, description and URL.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("书法入门,在应用内浏览书法课程:https://ads.example/calligraphy", send.getStringExtra(Intent.EXTRA_TEXT));

        // A download reported by the WebView is handed to the system as an ACTION_VIEW of its URL.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://ads.example/app.apk", "", "", "application/vnd.android.package-archive", 100);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://ads.example/app.apk", download.getDataString());

        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyWebUrlsAreLoaded() {
        // An intent: scheme URL is neither http nor https, so nothing is loaded.
        CustomWebViewActivity activity = open("intent://ads.example");
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
    }
}
