/*
 * Shows one poem passed in the launching intent, with a row of tabs that switches a description
 * pane between annotation, translation, appreciation and author text, plus a floating copy of that
 * row that appears once the poem body has scrolled past. onCreate binds views and wires the back,
 * share, long-press copy and scroll handlers, fills in the poem text and selects the annotation
 * tab. After that, changeCategoryState refills the pane on every tab click, and loadAuthorDesc
 * reads author text from the local database when the author tab has nothing cached. On leaving,
 * the interstitial is shown only after setAdShown has set adShown to true and the ad has loaded.
 */
package com.elnenia.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.InterstitialAd;
import common.data.remote.AdConfigClient;
import app.common.base.util.LanguageUtils;

import app.activity.AdSaveCallback;
import app.activity.LocalizedActivity;
import app.model.Poem;
import app.poem.model.PoetInfo;
import app.storage.PoemDatabase;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;
import com.elnenia.widget.ObservableScrollView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

/**
 * Every string put on screen or shared goes through translateText, which comes from
 * LocalizedActivity.
 */
public class DetailActivity extends LocalizedActivity {

    /**
     * Inline tabs; each has a floating twin (float_*), and changeCategoryState selects both of a
     * pair together.
     */
    @BindView(R.id.category_comment)
    public TextView categoryComment;
    @BindView(R.id.category_translation)
    public TextView categoryTranslation;
    @BindView(R.id.category_appreciation)
    public TextView categoryAppreciation;
    @BindView(R.id.category_author)
    public TextView categoryAuthor;
    @BindView(R.id.descLayout)
    public FrameLayout descLayout;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.mScrollView)
    public ObservableScrollView mScrollView;
    @BindView(R.id.categoryParent)
    public LinearLayout categoryParent;
    @BindView(R.id.poemContentLayout)
    public LinearLayout poemContentLayout;
    @BindView(R.id.float_category_comment)
    public TextView floatCategoryComment;
    @BindView(R.id.float_category_translation)
    public TextView floatCategoryTranslation;
    @BindView(R.id.float_category_appreciation)
    public TextView floatCategoryAppreciation;
    @BindView(R.id.float_category_author)
    public TextView floatCategoryAuthor;
    /**
     * Floating tab bar; shown only while the scroll offset is past contentHeight.
     */
    @BindView(R.id.floatCategoryParent)
    public FrameLayout floatCategoryParent;
    /**
     * Null when the intent carried no poem; sharing and tab switching then do nothing.
     */
    public Poem poem;
    /**
     * Author text cached the first time the author tab finds some, so later visits skip the
     * database; it holds the rendered plain string, not the HTML.
     */
    public String authorDesc;
    /**
     * Height in pixels of the poem block, taken once after the first layout; it is the scroll
     * threshold for the floating bar and the jump target in changeCategoryState, and it stays 0
     * until that layout.
     */
    public int contentHeight;
    /**
     * Copied from the poem, or -1 when there is none, which makes loadAuthorDesc return an empty
     * string.
     */
    public int poemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding must come before any use of the @BindView fields below, or they are still null.
        ButterKnife.bind(this);

        LanguageUtils.setFitsSystemWindows(this, true);
        LanguageUtils.setTranslucentStatus(this);
        // When dark status-bar text can't be set, a semi-transparent black bar keeps light status
        // text readable.
        if (!LanguageUtils.setStatusBarDarkText(this, true)) {
            LanguageUtils.setStatusBarColor(this, 0x55000000);
        }
        FrameLayout titleParent = findViewById(R.id.titleParent);

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is shown only if the interstitial exists, is loaded and
                // setAdShown has marked it shown.
                if (interstitialAd != null && interstitialAd.isLoaded() && adShown) {
                    interstitialAd.show();
                }
                // finish runs whether or not the ad was shown.
                finish();
            }
        });

        findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a poem there is nothing to share.
                if (poem == null) return;
                //调用系统分享
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is the bracketed title, then the poem with <br/> tags stripped,
                // then the app name; for other countries a store link goes before the name.
                StringBuilder sb = new StringBuilder("【")
                        .append(poem.title)
                        .append("】\n");
                // The branch is chosen by the device locale's country code, e.g. a zh_CN locale
                // gives "CN".
                if (getLocaleCountry().contains("CN")) {
                    sb.append(translateText(poem.content.replaceAll("<br/>", "")))
                            .append("\n\n【")
                            .append(getString(R.string.app_name))
                            .append("】");
                } else {
                    sb.append(translateText(poem.content.replaceAll("<br/>", "")))
                            .append("\n\n查看更多：https://play.google.com/store/apps/details?id=com.example.poetry")
                            .append("【")
                            .append(getString(R.string.app_name))
                            .append("】");
                }
                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });

        final TextView titleView = findViewById(R.id.tv_detail_title);
        final TextView authorView = findViewById(R.id.tv_detail_author);
        final TextView contentView = findViewById(R.id.tv_detail_content);

        poemContentLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Measured only once; removing the listener keeps later relayouts from
                        // moving the threshold.
                        contentHeight = poemContentLayout.getHeight();
                        poemContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        poemContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the three views' text as displayed, i.e. after translation and HTML
                // rendering, one per line.
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                StringBuilder sb = new StringBuilder()
                        .append(titleView.getText().toString())
                        .append("\n")
                        .append(authorView.getText().toString())
                        .append("\n")
                        .append(contentView.getText().toString());
                clipboardManager.setText(sb.toString());
                Toast.makeText(DetailActivity.this, getResources().getString(R.string.toast_copy_result), Toast.LENGTH_LONG).show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, final int y, int oldx, int oldy) {
                // Example: with contentHeight 600, y = 601 shows the floating bar and y = 600
                // hides it.
                if (y > contentHeight) {
                    floatCategoryParent.setVisibility(View.VISIBLE);
                } else {
                    floatCategoryParent.setVisibility(View.GONE);
                }
            }
        });
        mScrollView.requestFocus();

        tvDesc.setFocusable(false);
        tvDesc.setFocusableInTouchMode(true);
        tvDesc.setTextIsSelectable(true);
        // -1 stands for "no poem" and is copied into the poemId field once the intent has been
        // read.
        int poemId = -1;
        poem = getIntent().getParcelableExtra("com.elnenia.songpoem");
        if (poem != null) {
            titleView.setText(translateText(poem.title));
            authorView.setText(translateText(poem.author));
            String content = poem.content;
            if (!TextUtils.isEmpty(content)) {
                // Existing <br> tags are dropped, then a break is put after every 。 and ？, so each
                // sentence gets its own line: "A，B。C？" becomes "A，B。<br>C？<br>".
                contentView.setText(Html.fromHtml(
                        translateText(
                                content
                                        .replaceAll("<br>", "")
                                        .replaceAll("。", "。<br>")
                                        .replaceAll("？", "？<br>"))));
            } else {
                contentView.setText("");
            }
            poemId = poem.poemId;
        }
        this.poemId = poemId;
        // Selects the annotation tab first; it needs poem set above, or the pane stays unfilled.
        changeCategoryState(categoryComment);

        // Starts INVISIBLE; changeCategoryState only scrolls while the bar is VISIBLE, which only
        // the scroll listener sets.
        floatCategoryParent.setVisibility(View.INVISIBLE);

        // The ad is created here, but it is shown only once adShown becomes true. The ad config
        // loads on an io thread and its result is delivered on the main thread to AdSaveCallback,
        // which is given this activity.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // 加载广告配置
        AdConfigClient.getInstance()
                .loadConfig("songpoem/config_ad2.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdSaveCallback(this));
    }

    /**
     * Read by both back handlers together with the loaded state.
     */
    public InterstitialAd interstitialAd;
    /**
     * Starts false, so no interstitial shows until setAdShown sets it.
     */
    public boolean adShown = false;

    /**
     * The binding class sends every tab click here; each of the eight ids goes to
     * changeCategoryState, and the default case ignores anything else.
     */
    @OnClick({R.id.category_comment, R.id.category_translation, R.id.category_appreciation, R.id.category_author,
            R.id.float_category_comment, R.id.float_category_translation, R.id.float_category_appreciation, R.id.float_category_author})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.category_comment:
            case R.id.category_translation:
            case R.id.category_appreciation:
            case R.id.category_author:
            case R.id.float_category_comment:
            case R.id.float_category_translation:
            case R.id.float_category_appreciation:
            case R.id.float_category_author:
                changeCategoryState(view);
                break;
            default:
                break;
        }
    }


    /**
     * Clears all eight tabs, then selects the inline and floating tab that match view and fills
     * tvDesc with the matching poem field, turning <p> into <br/> before HTML rendering, or a bold
     * placeholder when the field is empty.
     */
    public void changeCategoryState(View view) {
        categoryComment.setSelected(false);
        categoryTranslation.setSelected(false);
        categoryAppreciation.setSelected(false);
        categoryAuthor.setSelected(false);

        floatCategoryComment.setSelected(false);
        floatCategoryTranslation.setSelected(false);
        floatCategoryAppreciation.setSelected(false);
        floatCategoryAuthor.setSelected(false);
        // With no poem, every tab stays unselected and the pane keeps its current text.
        if (poem == null) return;

        switch (view.getId()) {
            case R.id.category_comment:
            case R.id.float_category_comment:
                categoryComment.setSelected(true);
                floatCategoryComment.setSelected(true);
                if (!TextUtils.isEmpty(poem.annotation)) {
                    tvDesc.setText(Html.fromHtml(translateText(poem.annotation.replaceAll("<p>", "<br/>"))));
                } else {
                    tvDesc.setText(Html.fromHtml(translateText("<p><strong>暂无注释</strong>")));
                }
                break;
            case R.id.category_translation:
            case R.id.float_category_translation:
                categoryTranslation.setSelected(true);
                floatCategoryTranslation.setSelected(true);
                if (!TextUtils.isEmpty(poem.translation)) {
                    tvDesc.setText(Html.fromHtml(translateText(poem.translation.replaceAll("<p>", "<br/>"))));
                } else {
                    tvDesc.setText(Html.fromHtml(translateText("<p><strong>暂无译文</strong>")));
                }
                break;
            case R.id.category_appreciation:
            case R.id.float_category_appreciation:
                categoryAppreciation.setSelected(true);
                floatCategoryAppreciation.setSelected(true);
                if (!TextUtils.isEmpty(poem.appreciation)) {
                    tvDesc.setText(Html.fromHtml(translateText(poem.appreciation.replaceAll("<p>", "<br/>"))));
                } else {
                    tvDesc.setText(Html.fromHtml(translateText("<p><strong>暂无赏析</strong>")));
                }
                break;
            case R.id.category_author:
            case R.id.float_category_author:
                categoryAuthor.setSelected(true);
                floatCategoryAuthor.setSelected(true);
                // Cached author text is shown as is, without HTML parsing.
                if (!TextUtils.isEmpty(authorDesc)) {
                    tvDesc.setText(authorDesc);
                    break;
                }
                String desc = loadAuthorDesc();
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc.setText(Html.fromHtml(translateText(desc)));
                    // Only found text is cached; after the placeholder case, the next click
                    // queries the database again.
                    authorDesc = tvDesc.getText().toString();
                } else {
                    tvDesc.setText(Html.fromHtml(translateText("<p><strong>暂无作者介绍</strong>")));
                }
                break;
            default:
                break;
        }
        // While the floating bar shows, the view jumps to the contentHeight offset so the new text
        // starts in view.
        if (floatCategoryParent.getVisibility() == View.VISIBLE) {
            mScrollView.scrollTo(0, contentHeight);
        }
    }

    /**
     * Leaves the screen through the normal back handling first, then shows the interstitial when
     * it is loaded and enabled.
     */
    @Override
    public void onBackPressed() {
        // Leaves the screen like the back button, then shows the interstitial when one is loaded
        // and enabled.
        super.onBackPressed();
        if (interstitialAd != null && interstitialAd.isLoaded() && adShown) {
            interstitialAd.show();
        }
    }

    /**
     * Stores the flag on the given activity and returns it unchanged, so a caller can use the
     * result inline.
     */
    public static boolean setAdShown(DetailActivity activity, boolean adShown) {
        activity.adShown = adShown;
        return adShown;
    }

    /**
     * Reads the first preferred locale on Android N and later, or else the default locale, and
     * returns its country code.
     */
    public static String getLocaleCountry() {
        Locale localeCountry;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localeCountry = LocaleList.getDefault().get(0);
        } else {
            localeCountry = Locale.getDefault();
        }
        return localeCountry.getCountry();
    }


    /**
     * Queries the poet table for rows whose poet_id equals poemId and joins the description and
     * then the content; returns "" when poemId is -1, when nothing is found, or when both are
     * empty.
     */
    public String loadAuthorDesc() {
        if (poemId == -1) {
            return "";
        }
        PoemDatabase db = new PoemDatabase(this);
        PoetInfo poet = new PoetInfo();
        Cursor cursor = null;
        try {
            cursor = db.database.rawQuery("select * from poet where poet_id =" + poemId, null);
            // If several rows match, the values of the last row are the ones kept.
            while (cursor.moveToNext()) {
                poet.poetId = cursor.getInt(cursor.getColumnIndex("poet_id"));
                poet.content = cursor.getString(cursor.getColumnIndex("content"));
                poet.description = cursor.getString(cursor.getColumnIndex("desc_lpcolumn"));
                poet.fav = cursor.getInt(cursor.getColumnIndex("fav"));
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; fields read before the failure are still used.
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released on both the normal and the error path.
            if (cursor != null) {
                cursor.close();
            }
        }
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(poet.description)) {
            sb.append(poet.description);
        }
        if (!TextUtils.isEmpty(poet.content)) {
            sb.append(poet.content);
        }
        if ("".equals(sb.toString())) {
            return "";
        }
        // Example: description "A<p>" and content "B" give "A<br/>B".
        return sb.toString().replaceAll("<p>", "<br/>");
    }
}
