/*
 * Covers the More tab and the screens it opens: the font-size screen and its seek bar, the rating
 * and sharing intents, the feedback and privacy pages, and the progress bar inside the policy web
 * view. It also checks the house-ad list fed by the fetched ad config. openMore builds a
 * MainActivity into the field main and switches to the tab. tapRow then clicks a labelled row and
 * returns the intent main started. Ad config requests go to a port with no server unless a test
 * points AdConfigClient at its own MockWebServer.
 */
package com.elnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.activity.FeedBackActivity;
import com.elnenia.activity.FontSizeSetActivity;
import com.elnenia.activity.MainActivity;
import com.elnenia.activity.PrivacyPolicyActivity;
import com.elnenia.widget.CustomSeekbar;
import com.elnenia.widget.ProgressWebView;
import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import common.data.remote.AdConfigClient;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MoreScreenTest {
    private Context context;
    private MainActivity main;

    @Before
    public void setUp() {
        context = Host.prepare();
        AdConfigClient.baseUrl = "http://127.0.0.1:1/";
    }

    /**
     * A phone without a mail app: intents that nothing handles fail as they would there.
     */
    private static void withoutMailApp() {
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so the app takes its path for a missing handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private void openMore() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Must run before tapRow, which reads the main field set here.
        Host.click(main.findViewById(R.id.bottom_navigation_bar), "更多");
    }

    private Intent tapRow(String label) {
        // Searches within the fragment container for the labelled row and clicks its clickable
        // ancestor.
        Host.click(main.findViewById(R.id.layFrame), label);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void touch(CustomSeekbar seekbar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The arguments are downTime, eventTime, action, x, y and metaState; y stays at 10 while
        // each test picks x.
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void aChangedFontSizeIsStoredAndMainRestarts() {
        openMore();
        Host.click(main.findViewById(R.id.layFrame), "字体大小");
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        FontSizeSetActivity fontSize = Robolectric.buildActivity(FontSizeSetActivity.class, forResult.intent).setup().get();
        // The bar starts at step 1 with no stored size. Pressing and releasing at the right edge
        // moves it to step 2, which back stores as 1.3 and reports as RESULT_OK.
        assertEquals(1, fontSize.mCustomSeekBar.progress);
        touch(fontSize.mCustomSeekBar, MotionEvent.ACTION_DOWN, fontSize.mCustomSeekBar.getWidth() - 1);
        touch(fontSize.mCustomSeekBar, MotionEvent.ACTION_UP, fontSize.mCustomSeekBar.getWidth() - 1);
        assertEquals(2, fontSize.mCustomSeekBar.progress);
        Host.tap(fontSize.backBtn);
        assertTrue(fontSize.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fontSize).getResultCode());
        assertEquals(1.3f, PreferenceManager.getDefaultSharedPreferences(context).getFloat("key_font_size", 0), 0.001f);

        // Delivering that result to main makes it finish and start a new MainActivity.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnchangedFontSizeIsNotStored() {
        FontSizeSetActivity fontSize = Robolectric.buildActivity(FontSizeSetActivity.class).setup().get();
        // Down at the left edge and up at half the width ends on the step the bar started from, so
        // nothing is stored and the result stays RESULT_CANCELED.
        touch(fontSize.mCustomSeekBar, MotionEvent.ACTION_DOWN, 0);
        touch(fontSize.mCustomSeekBar, MotionEvent.ACTION_UP, fontSize.mCustomSeekBar.getWidth() / 2f);
        Host.tap(fontSize.backBtn);
        assertTrue(fontSize.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fontSize).getResultCode());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("key_font_size"));
    }

    @Test
    public void theSeekBarKeepsToItsStepsWhenDraggedFarLeftOrBuiltInCode() {
        FontSizeSetActivity fontSize = Robolectric.buildActivity(FontSizeSetActivity.class).setup().get();
        // A move far left of the view clamps to step 0, and drawing the bar afterwards must not
        // throw.
        touch(fontSize.mCustomSeekBar, MotionEvent.ACTION_MOVE, -2000);
        assertEquals(0, fontSize.mCustomSeekBar.progress);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888));
        fontSize.mCustomSeekBar.draw(canvas);

        // A bar built in code without XML attributes and with null labels must still measure, draw
        // and rest at step 0.
        CustomSeekbar inCode = new CustomSeekbar(fontSize);
        inCode.setLabels(null);
        // A raw 0 height spec means UNSPECIFIED mode with size 0, leaving the bar to choose its
        // own height.
        inCode.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        inCode.draw(canvas);
        assertEquals(0, inCode.progress);
    }

    @Test
    public void rateOpensTheMarketPageAndShareTheChooser() {
        openMore();
        Intent market = tapRow("给个好评");
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URI carries the app id com.elnenia.songpoem.
        assertEquals("market://details?id=com.elnenia.songpoem", market.getDataString());

        Intent chooser = tapRow("分享给朋友");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text comes from the share_dialog_content string resource.
        assertEquals(context.getString(R.string.share_dialog_content), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackWithoutAMailAppOpensTheFeedbackScreen() {
        withoutMailApp();
        openMore();
        assertEquals(FeedBackActivity.class.getName(), tapRow("意见反馈").getComponent().getClassName());
    }

    @Test
    public void privacyPolicyShowsTheBundledPageWhoseLinkOpensFeedback() {
        withoutMailApp();
        openMore();
        Intent intent = tapRow("隐私政策");
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals("隐私政策", privacy.titleName.getText().toString());
        WebView webView = privacy.mWebView;
        assertEquals("file:///android_asset/yinsizc.html", shadowOf(webView).getLastLoadedUrl());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "js://webview"));
        assertEquals(FeedBackActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachPolicyPageShowsItsOwnLoadProgressAsABar() {
        ProgressWebView first = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get().mWebView;
        ProgressWebView second = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get().mWebView;
        // Each ProgressWebView holds its own ProgressBar as its first child. Progress reported to
        // one view leaves the other at 0, and the bar's maximum height is 3.
        shadowOf(first).getWebChromeClient().onProgressChanged(first, 40);
        ProgressBar bar = (ProgressBar) first.getChildAt(0);
        assertEquals(40, bar.getProgress());
        assertEquals(0, ((ProgressBar) second.getChildAt(0)).getProgress());
        assertEquals(3, bar.getMaxHeight());
    }

    @Test
    public void aConfigArrivingAfterTheScreenIsGoneIsDropped() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava would otherwise throw are collected here, so an update delivered to a
        // destroyed screen shows up in the final check on the list.
        RxJavaPlugins.setErrorHandler(errors::add);
        CountDownLatch release = new CountDownLatch(1);
        try (MockWebServer server = new MockWebServer()) {
            MockResponse config = new MockResponse().setBody(Host.config());
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    // The dispatcher holds the reply until the latch opens, so the config can
                    // arrive only after the activity has been destroyed.
                    release.await();
                    return config;
                }
            });
            AdConfigClient.baseUrl = server.url("/").toString();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Host.click(controller.get().findViewById(R.id.bottom_navigation_bar), "更多");
            Host.waitFor(() -> server.getRequestCount() > 0);
            controller.pause().stop().destroy();
            release.countDown();
            // Gives the reply time to arrive and then runs whatever it posted to the main looper.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Resetting in finally keeps this error handler from reaching later tests.
            RxJavaPlugins.reset();
        }
        assertEquals(new ArrayList<Throwable>(), errors);
    }

    @Test
    public void houseAdsOfTheFetchedConfigAreListed() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            MockResponse config = new MockResponse().setBody(Host.config());
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return config;
                }
            });
            AdConfigClient.baseUrl = server.url("/").toString();
            openMore();
            RecyclerView ads = main.findViewById(R.id.mAdRecyclerView);
            // The served config yields four house ads; waitFor pumps the looper until the
            // RecyclerView has bound all four.
            Host.waitFor(() -> ads.getChildCount() == 4);
            assertEquals("宋韵茶礼", ((TextView) ads.getChildAt(0).findViewById(R.id.adTitle)).getText().toString());
            assertEquals("在应用内浏览书法课程", ((TextView) ads.getChildAt(1).findViewById(R.id.adDesc)).getText().toString());
        }
    }
}
