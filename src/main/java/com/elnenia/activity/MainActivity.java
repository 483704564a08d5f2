/*
 * Hosts the app's four main tabs (all poems, authors, categories, more) under a bottom navigation
 * bar. Each tab has a fragment kept in fragments at the tab's position and tagged with that
 * position as text. Switching tabs hides the old fragment and shows the new one, adding a fragment
 * only the first time it is shown. The shown index is saved in the instance state and, on
 * recreation, matched to the fragments the manager kept by tag. Poem, author and category picks
 * open DetailActivity or ListActivity; back presses may launch an exit ad; and any RESULT_OK
 * restarts the activity.
 */
package com.elnenia.activity;

import adlib.AdRules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import adlib.launch.AdLauncher;
import app.common.base.util.LanguageUtils;
import app.activity.LocalizedActivity;
import app.ui.AllPoemsFragment;
import app.ui.AuthorFragment;
import app.ui.TypeFragment;
import app.model.Poem;

import com.google.android.gms.ads.MobileAds;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;
import com.umeng.analytics.AnalyticsConfig;
import com.elnenia.fragment.MoreFragment;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends LocalizedActivity implements BottomNavigationBar.OnTabSelectedListener,
                                                              AllPoemsFragment.OnPoemSelectedListener,
                                                              TypeFragment.OnTypeSelectedListener,
                                                              AuthorFragment.OnAuthorSelectedListener {

    /**
     * Index, tab position, tag and setTitleByIndex case must all agree: 0 all, 1 author, 2
     * category, 3 more.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts as a placeholder that is never added, so the first showCurrentFragment has something
     * to pass to hide.
     */
    public Fragment currentFragment = new Fragment();
    public int currentIndex = 0;

    public BottomNavigationBar bar;
    public FragmentManager fragmentManager;

    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LanguageUtils.setFitsSystemWindows(this, true);
        LanguageUtils.setTranslucentStatus(this);
        if (!LanguageUtils.setStatusBarDarkText(this, true)) {
            LanguageUtils.setStatusBarColor(this, 0x55000000);
        }

        MobileAds.initialize(this);

        this.titleView = this.findViewById(R.id.tv_main_title);

        bar = this.findViewById(R.id.bottom_navigation_bar);
        bar.setMode(BottomNavigationBar.MODE_FIXED);
        bar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_DEFAULT);

        // The order of the addItem calls sets the tab positions that index fragments and titles.
        BottomNavigationItem allItem = new BottomNavigationItem(R.mipmap.poem_selected, this.getString(R.string.top_all));
        allItem.setInactiveIconResource(R.mipmap.poem_unselected);
        allItem.setActiveColorResource(R.color.colorPrimary);
        allItem.setInActiveColorResource(R.color.color_bbb);
        bar.addItem(allItem);
        BottomNavigationItem authorItem = new BottomNavigationItem(R.mipmap.author_selected, this.getString(R.string.top_auth));
        authorItem.setInactiveIconResource(R.mipmap.author_unselected);
        authorItem.setActiveColorResource(R.color.colorPrimary);
        authorItem.setInActiveColorResource(R.color.color_bbb);
        bar.addItem(authorItem);
        BottomNavigationItem typeItem = new BottomNavigationItem(R.mipmap.type_selected, this.getString(R.string.top_type));
        typeItem.setInactiveIconResource(R.mipmap.type_unselected);
        typeItem.setActiveColorResource(R.color.colorPrimary);
        typeItem.setInActiveColorResource(R.color.color_bbb);
        bar.addItem(typeItem);
        BottomNavigationItem moreItem = new BottomNavigationItem(R.mipmap.more_selected, this.getString(R.string.top_more));
        moreItem.setInactiveIconResource(R.mipmap.more_unselected);
        moreItem.setActiveColorResource(R.color.colorPrimary);
        moreItem.setInActiveColorResource(R.color.color_bbb);
        bar.addItem(moreItem);

        // initialise builds the bar from the items, so it has to come after all four addItem
        // calls.
        bar.setFirstSelectedPosition(0).initialise();

        fragmentManager = getSupportFragmentManager();
        // On recreation the manager has already restored the fragments it held. Looking them up by
        // tag reuses those instances instead of adding second copies. Only fragments never shown
        // before come back null and are created fresh.
        if (savedInstanceState != null) {
            this.currentIndex = savedInstanceState.getInt("STATE_FRAGMENT_SHOW", 0);
            this.fragments.clear();

            Fragment allPoemsFragment = fragmentManager.findFragmentByTag("0");
            Fragment authorFragment = fragmentManager.findFragmentByTag("1");
            Fragment typeFragment = fragmentManager.findFragmentByTag("2");
            Fragment moreFragment = fragmentManager.findFragmentByTag("3");

            if (null == allPoemsFragment) {
                allPoemsFragment = new AllPoemsFragment();
            }
            if (null == authorFragment) {
                authorFragment = new AuthorFragment();
            }
            if (null == typeFragment) {
                typeFragment = new TypeFragment();
            }
            if (null == moreFragment) {
                moreFragment = new MoreFragment();
            }
            this.fragments.add(allPoemsFragment);
            this.fragments.add(authorFragment);
            this.fragments.add(typeFragment);
            this.fragments.add(moreFragment);

            setTitleByIndex(this.currentIndex);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < this.fragments.size(); i++) {
                if (i == currentIndex) {
                    transaction.show(this.fragments.get(i));
                } else {
                    transaction.hide(this.fragments.get(i));
                }
            }
            transaction.commit();
            this.currentFragment = this.fragments.get(this.currentIndex);
        } else {
            this.fragments.add(new AllPoemsFragment());
            this.fragments.add(new AuthorFragment());
            this.fragments.add(new TypeFragment());
            this.fragments.add(new MoreFragment());

            this.showCurrentFragment();
        }

        // The listener is registered only after this call, so restoring the selected tab does not
        // reach onTabSelected and does not repeat the fragment transaction.
        this.bar.selectTab(this.currentIndex);
        this.bar.setTabSelectedListener(this);

        AppRate rate = AppRate.with(this);
        // The rate prompt waits for at least 3 days since install and 5 launches, with a 1-day gap
        // between reminders and no "later" button.
        rate.setInstallDays(3);
        rate.setLaunchTimes(5);
        rate.setRemindInterval(1);
        rate.setShowLaterButton(false);
        rate.setDebug(false);

        // Remember the first launch date and count this launch.
        // This runs in every onCreate, so a recreation after a configuration change also counts as
        // a launch.
        rate.monitor();

        // Show the rate dialog once its conditions are met: enough launches and days since the
        // install and since the last reminder, unless the user declined for good.
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; the exit-ad lookup below follows it.
        super.onBackPressed();

        String adentity = LanguageUtils.getPreferenceString(this, "ad_saved_entity", "");
        AdTotalBean adTotalBean = null;
        try {
            // The saved ad configuration is JSON text in preferences. On a parse error adTotalBean
            // stays null and is still handed to AdRules.visibleAds.
            adTotalBean = new Gson().fromJson(adentity, AdTotalBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<AdTotalBean.JuziAdListBean> list = AdRules.visibleAds(this, adTotalBean, AnalyticsConfig.getChannel(this));
        // Only the first entry with open type "APPEXIT" is used. The loop stops there even when
        // its kouling is empty, so later entries are never tried.
        if (list.size() > 0) {
            for (AdTotalBean.JuziAdListBean temp : list) {
                if ("APPEXIT".equals(temp.getOpenType())) {
                    String kouling = temp.getKouling();
                    if (!TextUtils.isEmpty(kouling)) {
                        AdLauncher.launch(this, kouling);
                    }
                    break;
                }
            }
        }
    }

    /**
     * For example, moving from tab 0 to tab 2 for the first time hides fragment 0, adds fragment 2
     * under tag "2" and shows it. A later return to tab 2 finds it added and only hides and shows.
     * The hide, add and show go into one transaction, so they take effect together.
     */
    public final void showCurrentFragment() {
        setTitleByIndex(this.currentIndex);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = fragments.get(currentIndex);
        boolean added = fragment.isAdded();

        // Add the fragment under its index tag unless it is already attached
        if (!added && fragmentManager.findFragmentByTag(currentIndex + "") == null) {
            transaction.hide(this.currentFragment);
            transaction.add(R.id.layFrame, this.fragments.get(this.currentIndex), this.currentIndex + "");
        } else {
            transaction.hide(this.currentFragment);
        }

        transaction.show(this.fragments.get(this.currentIndex));
        this.currentFragment = this.fragments.get(this.currentIndex);

        transaction.commit();
    }

    @Override
    public void onTabSelected(int position) { //SELECT
        // Positions outside the fragment list are ignored, leaving the current tab and title
        // unchanged.
        if (this.fragments != null && position < this.fragments.size()) {
            this.currentIndex = position;
            this.showCurrentFragment();
        }
    }

    @Override
    public void onPoemSelected(Poem poem) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("com.elnenia.songpoem", poem);
        this.startActivity(intent);
    }

    /**
     * The bar calls this for the tab being left; it hides that fragment in a transaction of its
     * own.
     */
    @Override
    public void onTabUnselected(int position) { //UNSELECT
        if (this.fragments != null && position < this.fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(this.fragments.get(position));
            transaction.commit();
        }
    }

    @Override
    public void onTypeSelected(String itemName) {
        Intent intent = new Intent(MainActivity.this, ListActivity.class);
        // Code 2 with the "co.zhima.type" key is what ListActivity reads as a category search.
        intent.putExtra("com.elnenia.search", 2);
        intent.putExtra("co.zhima.type", itemName);
        this.startActivity(intent);
    }

    @Override
    public void onTabReselected(int position) { }

    @Override
    public void onAuthorSelected(String authorName) {
        Intent intent = new Intent(this, ListActivity.class);
        // Code 1 with the "com.elnenia.author" key is what ListActivity reads as an author search.
        intent.putExtra("com.elnenia.search", 1);
        intent.putExtra("com.elnenia.author", authorName);
        this.startActivity(intent);
    }

    /**
     * Indexes other than 0 to 3 leave the title as it is.
     */
    public final void setTitleByIndex(int index) {
        switch (index) {
            case 0: {
                this.titleView.setText(this.getString(R.string.top_all));
                break;
            } case 1: {
                this.titleView.setText(this.getString(R.string.top_auth));
                break;
            } case 2: {
                this.titleView.setText(this.getString(R.string.top_type));
                break;
            } case 3: {
                this.titleView.setText(this.getString(R.string.top_more));
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity started for a result can trigger this. For example, FontSizeSetActivity
        // returns RESULT_OK only when it stored a new font scale. The activity then finishes and
        // starts again with its own launch intent, so it is rebuilt from scratch.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = this.getIntent();
            this.finish();
            this.startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back under the same key in onCreate to pick the tab to show after recreation.
        outState.putInt("STATE_FRAGMENT_SHOW", this.currentIndex);
        super.onSaveInstanceState(outState);
    }
}
