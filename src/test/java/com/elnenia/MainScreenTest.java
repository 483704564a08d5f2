/*
 * Tests the main screen's four bottom-bar tabs against the bundled poem database. The tests cover
 * list contents and order, opening a detail or a filtered list, tab state across recreation, the
 * exit path on back, the rate prompt, and locale and font-scale handling. The poem adapter and the
 * database's first-run copy are also checked directly. Helpers read the list in the currently
 * shown fragment, collect one TextView's text per row, and read the title bar. Each test starts
 * from Host.prepare and a cleared AppRate singleton.
 */
package com.elnenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Poem;
import app.storage.PoemDatabase;
import app.ui.adapter.PoemAdapter;

import com.elnenia.activity.DetailActivity;
import com.elnenia.activity.ListActivity;
import com.elnenia.activity.MainActivity;
import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MainScreenTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = Host.prepare();
        // AppRate keeps its first context in a static field; each test has a new application.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    private static ListView shownList(MainActivity activity) {
        // The list lives in the fragment at currentIndex; idling the looper after the lookup lets
        // the list create its rows before callers read children.
        ListView list = activity.fragments.get(activity.currentIndex).getView().findViewById(R.id.mListView);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows the ListView has created are read, so this covers the shown children, not the
        // whole adapter; counts are therefore taken from getAdapter().getCount().
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString();
    }

    @Test
    public void allPoemsTabListsEveryPoemByTypeAndOpensItsDetail() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = shownList(activity);
        // Ten poems in the All tab. The first five rows show four 豪放 poems followed by 田园, so
        // poems of one type sit together.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("念奴娇·赤壁怀古 - 苏轼", texts(list, R.id.tv_list_title).get(0));
        List<String> types = texts(list, R.id.tv_list_type);
        assertEquals(Arrays.asList("豪放", "豪放", "豪放", "豪放", "田园"), types.subList(0, 5));

        // Row 4 is the first 田园 poem. Tapping its catItemParent starts DetailActivity with that
        // poem as the parcelable extra.
        list.getChildAt(4).findViewById(R.id.catItemParent).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("西江月·夜行黄沙道中", ((Poem) detail.getParcelableExtra("com.elnenia.songpoem")).title);
    }

    @Test
    public void aRowReboundToAPoemWithoutTitleOrTypeKeepsNothingOfTheLastOne() {
        // The second poem has a null title and type. Binding it into the row first built for a
        // real poem must blank both fields instead of keeping the old text.
        PoemAdapter adapter = new PoemAdapter(context, Arrays.asList(Host.poem(context, "青玉案·元夕"),
                new Poem(null, "无名氏", null, "", "", "", "", 0, 0)));
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_list_title)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_list_type)).getText().toString());
    }

    @Test
    public void aFailedDatabaseCopyLeavesNoFileBehind() throws Exception {
        // The raw stream is opened once from the real resources and then wrapped by the failing
        // context below.
        InputStream poems = context.getResources().openRawResource(R.raw.songpoem);
        Resources resources = context.getResources();
        // The wrapper hands PoemDatabase a Resources whose openRawResource returns that stream.
        // The stream lets the first read(byte[]) through and fails every later one with
        // IOException, so the copy breaks partway.
        Context failing = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new FilterInputStream(poems) {
                            private int reads;

                            @Override
                            public int read(byte[] buffer) throws IOException {
                                // The first call sees reads at 0 and passes; the second sees 1 and
                                // throws, as does every call after it.
                                if (reads++ > 0) {
                                    throw new IOException("read error");
                                }
                                return super.read(buffer);
                            }
                        };
                    }
                };
            }
        };
        File file = new File(PoemDatabase.databasePath + "songpoems");
        // The file is removed first so the constructor has to copy rather than reuse an existing
        // database.
        file.delete();
        // The copy's IOException must come out as an Error, and no partly written file may remain
        // afterwards.
        assertThrows(Error.class, () -> new PoemDatabase(failing));
        assertFalse(file.exists());
    }

    @Test
    public void authorsTabListsEachPoetOnceAndOpensTheirPoems() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Host.click finds the label and climbs to its first clickable ancestor in the bottom bar.
        Host.click(activity.findViewById(R.id.bottom_navigation_bar), "作者");
        assertEquals("作者", title(activity));
        ListView authors = shownList(activity);
        // Three poets, each listed once.
        assertEquals(Arrays.asList("辛弃疾", "苏轼", "李清照"), texts(authors, R.id.tv_item_author));

        Host.click(authors, "李清照");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the main screen recorded is replayed to build ListActivity. Its header shows
        // the poet, and its list holds that poet's three poems.
        ListActivity poems = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        assertEquals("李清照", ((TextView) poems.findViewById(R.id.tv_list_title)).getText().toString());
        ListView list = poems.findViewById(R.id.mListView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.catItemParent).performClick();
        Poem poem = shadowOf(poems).getNextStartedActivity().getParcelableExtra("com.elnenia.songpoem");
        assertEquals("李清照", poem.author);
    }

    @Test
    public void typesTabListsEachTypeOnceAndOpensItsPoems() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Types tab's rows expose their text through tv_item_author, the same id the Authors
        // tab uses.
        Host.click(activity.findViewById(R.id.bottom_navigation_bar), "类型");
        ListView types = shownList(activity);
        assertEquals(Arrays.asList("豪放", "田园", "婉约"), texts(types, R.id.tv_item_author));

        Host.click(types, "田园");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ListActivity poems = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        ListView list = poems.findViewById(R.id.mListView);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the two 田园 poems are listed, each row reading "title - poet".
        assertEquals(Arrays.asList("清平乐·村居 - 辛弃疾", "西江月·夜行黄沙道中 - 辛弃疾"), texts(list, R.id.tv_list_title));
    }

    @Test
    public void bottomBarSwitchesTabsAndTheShownTabSurvivesRecreation() {
        // The controller is kept so this same activity can be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        for (String tab : new String[] {"全部", "作者", "类型", "更多"}) {
            assertNotNull(Host.find(activity.findViewById(R.id.bottom_navigation_bar), tab));
        }
        assertEquals("全部", title(activity));
        Host.click(activity.findViewById(R.id.bottom_navigation_bar), "更多");
        assertEquals("更多", title(activity));
        // Switching tabs hides the previous fragment instead of removing it.
        assertTrue(activity.fragments.get(0).isHidden());
        assertFalse(activity.fragments.get(3).isHidden());

        // recreate destroys and rebuilds the activity from saved state. currentIndex 3 and the
        // More fragment's font-size row show the tab itself came back, not only the title.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.currentIndex);
        assertEquals("更多", title(activity));
        assertTrue(activity.fragments.get(0).isHidden());
        assertFalse(activity.fragments.get(3).isHidden());
        assertNotNull(activity.findViewById(R.id.fontSizeLayout));
    }

    @Test
    public void backLeavesTheAppAndLaunchesTheExitAdInTaobao() throws Exception {
        // Back reads the ad config cached in default preferences. Installing a package with a
        // MAIN/LAUNCHER activity lets a launch intent for it resolve.
        Host.putPreference(context, "ad_saved_entity", Host.config());
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(context.getPackageManager()).installPackage(taobao);
        ComponentName taobaoMain = new ComponentName("com.taobao.taobao", "com.taobao.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(taobaoMain);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(taobaoMain, filter);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back finishes, puts the config's exit text on the clipboard, and starts the installed
        // package.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥EXIT2026￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.taobao.taobao", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void backWithoutACachedConfigOnlyLeaves() {
        // With no cached config in preferences, back only finishes.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ratePromptShowsOnlyOnceLaunchesAndDaysAreMet() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Without any stored launch history, no dialog appears on the first launch.
        assertNull(ShadowDialog.getLatestDialog());

        // The install date is set back by 4 × 24 × 3600 × 1000 = 345,600,000 ms and the launch
        // count set to 4. With those values, the next launch shows the rate dialog.
        context.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 4L * 24 * 3600 * 1000)
                .putInt("android_rate_launch_times", 4).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void outsideChinaPoemTextsAreTraditionalAndTheStoredFontScaleApplies() {
        // The stored scale of 1.3 reaches the activity's configuration; under a US-English locale,
        // poem texts come out in traditional characters.
        Host.putPreference(context, "key_font_size", 1.3f);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("念奴嬌·赤壁懷古 - 蘇軾", texts(shownList(activity), R.id.tv_list_title).get(0));
        assertEquals(1.3f, activity.getResources().getConfiguration().fontScale, 0.001f);
    }
}
