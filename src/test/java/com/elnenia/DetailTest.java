/*
 * Exercises the poem detail screen under a Chinese-locale configuration. Each test loads a real
 * poem row by title through Host.poem and passes it as the parcelable extra DetailActivity reads.
 * The tests then check the title, the body, the note tabs and their floating copies, scrolling,
 * clipboard copy, sharing, and leaving by back. setUp points AdConfigClient at a port with no
 * server, so only the test that starts its own MockWebServer receives a config.
 */
package com.elnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnenia.activity.DetailActivity;
import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import common.data.remote.AdConfigClient;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class DetailTest {
    private Context context;

    @Before
    public void setUp() {
        context = Host.prepare();
        // Port 1 on loopback is used so any config request goes nowhere instead of to a remote
        // host.
        AdConfigClient.baseUrl = "http://127.0.0.1:1/";
    }

    private DetailActivity open(String name) {
        // The extra key must match the one DetailActivity reads; Host.poem reads the first
        // matching row, so the title must exist in the bundled database.
        Intent intent = new Intent(context, DetailActivity.class).putExtra("com.elnenia.songpoem", Host.poem(context, name));
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /**
     * Casts straight to TextView, so the id must belong to one.
     */
    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePoemALineASentenceWithItsNotesTabsAndPoet() {
        // The comment tab starts selected in both the inline bar and its floating twin. Tapping a
        // tab in either bar selects the same tab in the other and replaces tv_desc with that
        // section's text.
        DetailActivity activity = open("水调歌头·明月几时有");
        assertEquals("水调歌头·明月几时有", text(activity, R.id.tv_detail_title));
        assertEquals("苏轼", text(activity, R.id.tv_detail_author));
        assertTrue(text(activity, R.id.tv_detail_content).startsWith("明月几时有？\n把酒问青天。\n不知天上宫阙，今夕是何年。\n"));
        assertEquals("婵娟：指月亮。", text(activity, R.id.tv_desc).trim());
        assertTrue(activity.categoryComment.isSelected() && activity.floatCategoryComment.isSelected());

        Host.tap(activity.categoryTranslation);
        assertTrue(text(activity, R.id.tv_desc).contains("我端起酒杯遥问苍天"));
        assertTrue(activity.floatCategoryTranslation.isSelected());
        assertFalse(activity.categoryComment.isSelected());
        Host.tap(activity.floatCategoryAppreciation);
        assertTrue(text(activity, R.id.tv_desc).contains("中秋望月怀人之作"));
        // The author tab shows the poet's biography, checked here by two separate passages.
        Host.tap(activity.categoryAuthor);
        assertTrue(text(activity, R.id.tv_desc).contains("苏轼一生宦海沉浮"));
        assertTrue(text(activity, R.id.tv_desc).contains("号东坡居士"));
    }

    @Test
    public void emptyNotesShowTheirPlaceholders() {
        // For this poem each section shown is a placeholder string rather than note text.
        DetailActivity activity = open("江城子·密州出猎");
        assertEquals("暂无注释", text(activity, R.id.tv_desc).trim());
        Host.tap(activity.categoryTranslation);
        assertEquals("暂无译文", text(activity, R.id.tv_desc).trim());
        Host.tap(activity.categoryAppreciation);
        assertEquals("暂无赏析", text(activity, R.id.tv_desc).trim());
    }

    @Test
    public void floatingTabsShowOnceThePoemIsScrolledPast() {
        DetailActivity activity = open("声声慢·寻寻觅觅");
        // The scroll steps below rely on a laid-out height, so a zero height would make them
        // meaningless.
        assertTrue(activity.contentHeight > 0);
        // Scrolling one pixel past the poem block shows the floating tab bar; back at the top it
        // is gone again.
        activity.mScrollView.scrollTo(0, activity.contentHeight + 1);
        assertEquals(View.VISIBLE, activity.floatCategoryParent.getVisibility());
        activity.mScrollView.scrollTo(0, 0);
        assertEquals(View.GONE, activity.floatCategoryParent.getVisibility());

        Host.tap(activity.categoryAuthor);
        activity.mScrollView.scrollTo(0, activity.contentHeight + 1);
        // Tapping a floating tab while scrolled past brings the scroll position back to exactly
        // contentHeight.
        Host.tap(activity.floatCategoryAuthor);
        assertEquals(activity.contentHeight, activity.mScrollView.getScrollY());
    }

    @Test
    public void withoutAPoemShareSendsNothing() {
        // Built with no extra at all, share must start nothing rather than fail on the missing
        // poem.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        activity.findViewById(R.id.shareBtn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressCopiesThePoemAndShareSendsIt() {
        DetailActivity activity = open("声声慢·寻寻觅觅");
        // The copy holds the title, the poet, then the body with a blank line between stanzas.
        // Share instead brackets the title, joins the stanzas without a break, carries no '<', and
        // ends with the app's tag line.
        activity.poemContentLayout.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().startsWith("声声慢·寻寻觅觅\n李清照\n寻寻觅觅，"));
        assertTrue(clipboard.getText().toString().contains("却是旧时相识。\n\n满地黄花堆积，"));
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("【声声慢·寻寻觅觅】\n寻寻觅觅，冷冷清清，"));
        assertTrue(shared.contains("却是旧时相识。满地黄花堆积，"));
        assertFalse(shared.contains("<"));
        assertTrue(shared.endsWith("【宋词精选】"));
    }

    @Test
    public void backShowsTheEnabledInterstitialAndLeaves() throws Exception {
        // The stored launch count together with the served config makes the interstitial load
        // here. waitFor pumps the looper until it reports loaded; back then shows it once and
        // finishes.
        Host.putPreference(context, "startupcount", 1);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(Host.config()));
            AdConfigClient.baseUrl = server.url("/").toString();
            DetailActivity activity = open("青玉案·元夕");
            Host.waitFor(() -> activity.interstitialAd.isLoaded());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertEquals(1, activity.interstitialAd.shownCount);
        }
    }

    @Test
    public void backButtonWithoutAnAdOnlyLeaves() throws Exception {
        DetailActivity activity = open("青玉案·元夕");
        // Gives the failing config request time to come back; with no ad loaded, the back button
        // finishes without showing anything.
        Thread.sleep(200);
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(activity.adShown);
        assertEquals(0, activity.interstitialAd.shownCount);
    }
}
