/*
 * Robolectric tests that run AdRules on JSON configs parsed with Gson, then drive a real ad list
 * through a RecyclerView and check which Intent each open type starts. The rule tests build small
 * configs inline with bean. The click tests parse Host.config() and go through tap, which lays out
 * the list and clicks rows. setUp gives each test a fresh context and Activity. install registers
 * a package in the shadow PackageManager, so the installed-app branches can be reached within the
 * same test.
 */
package com.elnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adlib.AdRules;

import adlib.launch.AdOpenParams;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AdAdapter;

import com.google.gson.Gson;
import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.adlibrary.view.CustomWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The ad library: its config rules, the ad list's open types and its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private Context context;
    private Activity activity;

    @Before
    public void setUp() {
        context = Host.prepare();
        // A new Activity for each test, so the started intents and content view of one test do not
        // carry into the next.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Gson's fromJson reads leniently, which is what lets the configs below use unquoted keys and
     * single quotes.
     */
    private static AdTotalBean bean(String json) {
        return new Gson().fromJson(json, AdTotalBean.class);
    }

    /**
     * Registers a MAIN/LAUNCHER activity as well, so getLaunchIntentForPackage, which
     * AdLauncher.launch uses, has an activity to resolve; a bare PackageInfo would only make the
     * package count as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Shows the config's ads in the app's ad list and taps the row of the given open type.
     */
    private Intent tap(String openType) throws Exception {
        AdAdapter adapter = new AdAdapter(activity);
        adapter.setAdList(AdRules.visibleAds(activity, new Gson().fromJson(Host.config(), AdTotalBean.class), "official"));
        adapter.setAdClickListener(new AdOpenParams(activity, 0xFF5D4037));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list);
        activity.setContentView(root);
        // Runs pending main-looper work so the RecyclerView lays out and binds its rows before
        // they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Row i is taken to be child i, which holds only while every row is laid out and nothing
        // has scrolled. When several rows match, each is clicked, but only the first started
        // intent is returned.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (openType.equals(adapter.ads.get(i).getOpenType())) {
                list.getChildAt(i).findViewById(R.id.adItemLayout).performClick();
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // null when nothing has been copied, which the kouling test uses to show that no copy
        // happens while the app is missing.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /**
     * A config is refused only when both hideChannel and hideVersion list the value, and these
     * cases rely on the app's version name being 1.0. The lists are split at commas with
     * surrounding spaces dropped, so the first list here yields two entries, the second being
     * official.
     */
    @Test
    public void aConfigIsRefusedOnlyWhenItHidesThisChannelAndVersion() {
        assertFalse(AdRules.isUsable(context, null, "official"));
        assertFalse(AdRules.isUsable(context, bean("{hideChannel: 'huawei, official', hideVersion: '0.9,1.0'}"), "official"));
        assertTrue(AdRules.isUsable(context, bean("{hideChannel: 'official', hideVersion: '2.0'}"), "official"));
        assertTrue(AdRules.isUsable(context, bean("{hideChannel: 'huawei', hideVersion: '1.0'}"), "official"));
    }

    @Test
    public void aPlacementNeedsStatusOneAndEnoughLaunches() {
        // With two counted launches, startCount 2 passes (2 <= 2) and startCount 3 fails. Status
        // 0, another type and a config hidden for this channel and version each fail as well.
        Host.putPreference(context, "startupcount", 2);
        String ad = "{ThirdAd: [{platform: 'AdMob', type: 'splash', adStatus: %d, startCount: %d}]}";
        assertTrue(AdRules.isThirdAdEnabled(context, bean(String.format(ad, 1, 2)), "AdMob", "splash", "official"));
        assertFalse(AdRules.isThirdAdEnabled(context, bean(String.format(ad, 1, 3)), "AdMob", "splash", "official"));
        assertFalse(AdRules.isThirdAdEnabled(context, bean(String.format(ad, 0, 1)), "AdMob", "splash", "official"));
        assertFalse(AdRules.isThirdAdEnabled(context, bean(String.format(ad, 1, 1)), "AdMob", "interstitial", "official"));
        assertFalse(AdRules.isThirdAdEnabled(context, bean("{hideChannel: 'official', hideVersion: '1.0', ThirdAd: [{platform: 'AdMob', type: 'splash', adStatus: 1}]}"),
                "AdMob", "splash", "official"));
    }

    @Test
    public void onlyVisibleAdsBeforeTheirStopTimeAreShown() {
        // Of the four ads, hidden has visible 0 and ended's stop time has passed, so open (no stop
        // time) and running remain, in list order.
        List<AdTotalBean.JuziAdListBean> ads = AdRules.visibleAds(context, bean("{JuziAdList: ["
                + "{title: 'open', visible: 1}, {title: 'hidden', visible: 0},"
                + "{title: 'ended', visible: 1, stop_time: '2020-01-01 00:00:00'},"
                + "{title: 'running', visible: 1, stop_time: '2099-01-01 00:00:00'}]}"), "official");
        assertEquals(2, ads.size());
        assertEquals("open", ads.get(0).getTitle());
        assertEquals("running", ads.get(1).getTitle());
        assertTrue(AdRules.visibleAds(context, bean("{hideChannel: 'official', hideVersion: '1.0', JuziAdList: [{visible: 1}]}"), "official").isEmpty());
        assertTrue(AdRules.visibleAds(context, null, "official").isEmpty());
    }

    @Test
    public void juziBrowserAdsOpenTheAdPageWithTheirTitleAndDescription() throws Exception {
        // The extras come from the tapped ad and from the theme given to AdOpenParams in tap.
        Intent intent = tap("JUZIBROWSER");
        assertEquals(CustomWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://ads.example/calligraphy", intent.getStringExtra("url"));
        assertEquals("Calligraphy basics", intent.getStringExtra("title"));
        assertEquals("Browse calligraphy lessons in the app", intent.getStringExtra("desc"));
        assertEquals(0xFF5D4037, intent.getIntExtra("theme", 0));
    }

    @Test
    public void appStoreAdsOpenTheInstalledAppElseTheMarket() throws Exception {
        // Without the app installed, the row opens its market details page; after install, the
        // intent targets the package itself.
        Intent market = tap("APPSTORE");
        assertEquals("market://details?id=com.example.dictionary", market.getDataString());
        install("com.example.dictionary");
        assertEquals("com.example.dictionary", tap("APPSTORE").getPackage());
    }

    @Test
    public void taobaoAdsCopyTheKoulingAndOpenTaobaoElseTheirUrl() throws Exception {
        // Without the AdLauncher.TAOBAO package, the row falls back to its URL and copies nothing.
        // Once that package is installed, the kouling is copied and the app is opened.
        Intent browser = tap("TAOBAO");
        assertEquals("https://shop.example/tea", browser.getDataString());
        assertNull(clipboard());
        install("com.taobao.taobao");
        assertEquals("com.taobao.taobao", tap("TAOBAO").getPackage());
        assertEquals("￥SONGCI2026￥", clipboard());
    }

    @Test
    public void browserAdsOpenTheirUrl() throws Exception {
        // A browser ad is opened as an ACTION_VIEW of its URL.
        Intent intent = tap("BROWSER");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://ads.example/tang-poems", intent.getDataString());
    }
}
