/*
 * Drives search the way a user would, opening the search screen from the main screen and typing
 * queries. Each test asserts how many rows a query yields, in which locale, and what tapping a row
 * or going back does.
 */
package com.elnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import app.model.Poem;

import com.elnenia.activity.DetailActivity;
import com.elnenia.activity.MainActivity;
import com.elnenia.activity.SearchActivity;
import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private SearchActivity activity;

    @Before
    public void setUp() {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search screen is reached by clicking the main screen's search field, so the test
        // captures the intent that click starts.
        Host.click(main.findViewById(R.id.layFrame), "搜索诗词、作者");
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
    }

    private ListView search(String query) {
        ((EditText) activity.findViewById(R.id.searchEditText)).setText(query);
        // Idling the main looper runs the work posted by the text change, so the adapter count
        // read afterwards matches the new query.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.list_main_content);
    }

    @Test
    public void typingFindsPoemsByTitleOrPoetAndATapOpensOne() {
        assertEquals(1, search("西江月").getAdapter().getCount());
        ListView results = search("李清照");
        assertEquals(3, results.getAdapter().getCount());
        // Taps the second result row, which is expected to open the detail screen carrying that
        // poem.
        results.getChildAt(1).findViewById(R.id.catItemParent).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("李清照", ((Poem) detail.getParcelableExtra("com.elnenia.songpoem")).author);

        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTraditionalQueryFindsTheSimplifiedRowsOutsideChina() {
        // The default test locale is not mainland China, so the traditional-form name is expected
        // to match the simplified rows.
        assertEquals(3, search("蘇軾").getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaTheQueryIsSearchedAsTyped() {
        assertEquals(0, search("蘇軾").getAdapter().getCount());
        assertEquals(3, search("苏轼").getAdapter().getCount());
    }

    @Test
    public void clearingTheQueryKeepsTheLastResults() {
        search("辛弃疾");
        // 辛弃疾 yields 4 rows, and an empty query is expected to leave those 4 in place rather than
        // reset the list.
        assertEquals(4, search("").getAdapter().getCount());
    }
}
