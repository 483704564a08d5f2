/*
 * Shows a settings page whose rows open font-size settings, an app-market rating page, a share
 * sheet, mail feedback and a privacy policy, above a list of ads. Each time the fragment resumes
 * or is shown again, loadAd fetches an ad config off the main thread, has AdRules accept and
 * filter it, gives only entries of type icon to the adapter built in onCreateView, and stores the
 * whole config as JSON. Row clicks reach onViewClicked through the generated view binding.
 */
package com.elnenia.fragment;

import adlib.AdRules;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adlib.launch.AdOpenParams;
import common.data.remote.AdConfigClient;
import app.common.base.util.LanguageUtils;
import app.ui.adapter.AdAdapter;
import app.ui.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;
import com.umeng.analytics.AnalyticsConfig;
import com.elnenia.activity.FeedBackActivity;
import com.elnenia.activity.FontSizeSetActivity;
import com.elnenia.activity.PrivacyPolicyActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.fontSizeLayout)
    public RelativeLayout fontSizeLayout;
    @BindView(R.id.favourLayout)
    public RelativeLayout favourLayout;
    @BindView(R.id.rateLayout)
    public RelativeLayout rateLayout;
    @BindView(R.id.shareLayout)
    public RelativeLayout shareLayout;
    @BindView(R.id.feedBackLayout)
    public RelativeLayout feedBackLayout;
    @BindView(R.id.privacyPolicyLayout)
    public RelativeLayout privacyPolicyLayout;
    @BindView(R.id.mAdRecyclerView)
    public RecyclerView mAdRecyclerView;


    /**
     * Created in onCreateView; loadAd skips the adapter update while this is still null but still
     * caches the config.
     */
    public AdAdapter adAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // A fragment switched by hide/show does not get onResume, so onHiddenChanged makes the
        // same call for that case.
        loadAd();
    }

    // 加载广告配置，只展示 icon 类型的广告
    public final void loadAd() {
        // subscribeOn runs the fetch on an IO thread and observeOn delivers onNext and onError on
        // the main thread, where the adapter and views may be touched.
        AdConfigClient.getInstance().loadConfig("songpoem/config_ad2.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Object obj) {
                        // A response that arrives after the fragment is detached is dropped, as
                        // onError does.
                        if (getActivity() == null) {
                            return;
                        }
                        AdTotalBean adTotalBean = ((AdTotalBean) obj);
                        String channel = AnalyticsConfig.getChannel(getActivity());
                        // Nothing is shown or cached unless AdRules.isUsable accepts the config for
                        // this activity and channel.
                        if (AdRules.isUsable(getActivity(), adTotalBean, channel)) {
                            FragmentActivity context = getActivity();
                            int themeColor = getResources().getColor(R.color.color_name);
                            // Only the ads AdRules.visibleAds returns for this activity and
                            // channel are candidates for display.
                            List<AdTotalBean.JuziAdListBean> juziAdListBeans = AdRules.visibleAds(context, adTotalBean, channel);

                            List<AdTotalBean.JuziAdListBean> iconList = new ArrayList<>();
                            // The match on "icon" is exact and keeps order: entries typed icon,
                            // banner, icon give a two-item list of the first and third.
                            for (AdTotalBean.JuziAdListBean bean : juziAdListBeans) {
                                if ("icon".equals(bean.getAdType())) {
                                    iconList.add(bean);
                                }
                            }

                            // iconList goes in whole, so a config with no icon entries leaves the
                            // list empty.
                            if (adAdapter != null) {
                                adAdapter.setAdList(iconList);
                                adAdapter.notifyDataSetChanged();
                                // Each refresh installs a new click listener built from the
                                // activity and the color_name theme color.
                                adAdapter.setAdClickListener(new AdOpenParams(context, themeColor));
                            }
                            // The full accepted config, not just the icon entries, is saved as
                            // JSON under ad_saved_entity.
                            LanguageUtils.putString(getActivity(), "ad_saved_entity", new Gson().toJson(adTotalBean));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (getActivity() != null) {
                            // On a failed fetch the adapter keeps whatever list it already had;
                            // AdRules is only told of the failure while an activity is attached.
                            AdRules.onFetchFailed(getActivity());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_more, container, false);
        // Must run before mAdRecyclerView is used below, since the binding is what fills that
        // field.
        ButterKnife.bind(this, root);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdRecyclerView.setLayoutManager(layoutManager);
        mAdRecyclerView.setNestedScrollingEnabled(false);
        mAdRecyclerView.setHasFixedSize(true);

        adAdapter = new AdAdapter(getActivity());
        // Starts empty so the list renders nothing until loadAd supplies icon ads.
        adAdapter.setAdList(new ArrayList<AdTotalBean.JuziAdListBean>());
        mAdRecyclerView.setAdapter(adAdapter);

        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            loadAd();
        }
    }

    @OnClick({R.id.fontSizeLayout, R.id.favourLayout, R.id.rateLayout,
            R.id.shareLayout, R.id.feedBackLayout, R.id.privacyPolicyLayout})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fontSizeLayout:
                intent = new Intent(getActivity(), FontSizeSetActivity.class);
                // Opened with request code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.favourLayout:
                break;
            case R.id.rateLayout:
                rateApp(getActivity());
                break;
            case R.id.shareLayout:
                String title = getString(R.string.share_dialog_title);
                String subject = getString(R.string.share_dialog_subject);
                String content = getString(R.string.share_dialog_content);
                share(getActivity(), title, subject, content);
                break;
            case R.id.feedBackLayout:
                try {
                    // ACTION_SENDTO with a mailto URI targets only mail apps; when none is
                    // installed startActivity throws and the catch opens FeedBackActivity instead.
                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    String path = "mailto:feedback@mail.example";
                    data.setData(Uri.parse(path));
                    // The subject reads as the app name in 【】 brackets followed by the feedback
                    // label.
                    data.putExtra(Intent.EXTRA_SUBJECT, "【" +
                            getString(R.string.app_name) + "】" +
                            getString(R.string.more_feedback));
                    data.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(data);
                } catch (Exception e) {
                    intent = new Intent(getActivity(), FeedBackActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.privacyPolicyLayout:
                intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 给应用评分
     *
     * @param context Context
     */
    private void rateApp(Context context) {
        try {
            // An empty market package leaves the choice of app to the system; a failure to open
            // one is only logged.
            openMarket(context, "com.elnenia.songpoem", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到应用市场下载页面
     *
     * @param context     Context
     * @param packageName 包名
     * @param marketPkg   市场包名
     */
    private void openMarket(Context context, String packageName, String marketPkg) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // NEW_TASK lets startActivity work even when the given Context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 分享功能
     *
     * @param activity               Context
     * @param dialogTitle            分享的dialog title
     * @param subject                主题
     * @param text                   内容
     */
    private void share(Context activity, final String dialogTitle, final String subject, final String text) {
        // With no text there is nothing to share, so no sheet is shown.
        if (TextUtils.isEmpty(text))
            return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // 设置弹出框标题
        if (!TextUtils.isEmpty(dialogTitle)) {
            // 自定义标题
            activity.startActivity(Intent.createChooser(intent, dialogTitle));
        }
        else { // 系统默认标题
            // Without a title the intent is started directly, so the system's default chooser and
            // title apply.
            activity.startActivity(intent);
        }
    }
}
