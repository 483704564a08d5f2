/*
 * Shows a list of ad entries in a RecyclerView, where each row gets a localized title and
 * description, an icon loaded through Glide, and a click handler that opens the ad by its open
 * type. setAdList stores the caller's list itself rather than a copy, so getItemCount and binding
 * both read that same list object. onCreateViewHolder inflates a row and caches its four views on
 * AdViewHolder, so onBindViewHolder only fills in content. Taps do anything only after
 * setAdClickListener has supplied a listener, and that listener is also read as an AdOpenParams
 * for the launch context and theme.
 */
package app.ui.adapter;

import adlib.AdRules;

import adlib.adapter.AdClickListener;
import adlib.adapter.BaseRecyclerAdapter;
import adlib.launch.AdLauncher;
import adlib.launch.AdOpenParams;
import app.common.base.util.LanguageUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.zalnotor.adlibrary.view.CustomWebViewActivity;
import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import java.util.ArrayList;
import java.util.List;

// 自定义广告列表适配器
public class AdAdapter extends BaseRecyclerAdapter {

    /**
     * Used to inflate rows and as Glide's load scope; ads are launched with the listener's context
     * instead.
     */
    public Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setAdList is called.
     */
    public List<AdTotalBean.JuziAdListBean> ads;
    /**
     * Stays null until setAdClickListener; while it is null, tapping a row does nothing.
     */
    public AdClickListener adClickListener;

    public AdAdapter(Context context) {
        this.context = context;
        this.ads = new ArrayList<>();
    }

    @Override
    public void setAdList(List<AdTotalBean.JuziAdListBean> adList) {
        ads = adList;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies its layout params.
        AdViewHolder viewHolder = new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_custom_ad, parent, false));
        viewHolder.titleView = viewHolder.itemView.findViewById(R.id.adTitle);
        viewHolder.descView = viewHolder.itemView.findViewById(R.id.adDesc);
        viewHolder.iconView = viewHolder.itemView.findViewById(R.id.adIcon);
        viewHolder.itemLayout = viewHolder.itemView.findViewById(R.id.adItemLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both texts default to empty, so a language other than cn, tw or en binds blank text
        // instead of leaving a recycled row's old text.
        String name = "";
        String desc = "";
        AdTotalBean.JuziAdListBean ad = ads.get(position);
        if (ad != null) {
            AdTotalBean.JuziAdListBean.WorldTitleBean world_title = ad.getWorld_title();
            AdTotalBean.JuziAdListBean.WorldDescBean world_desc = ad.getWorld_desc();
            // Both beans must be present; if either is null, name and desc stay empty even when
            // ad.getTitle() has a value.
            if (world_title != null && world_desc != null) {
                // For cn the plain title and desc come first and English is the fallback; for tw
                // the Tw fields come first, then En. For example, with language "tw", an empty
                // getTw() and a getEn() of "Hello" give the name "Hello".
                if ("cn".equals(LanguageUtils.getLanguage())) {
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        name = ad.getTitle();
                    } else if (!TextUtils.isEmpty(world_title.getEn())) {
                        name = world_title.getEn();
                    }
                    if (!TextUtils.isEmpty(ad.getDesc())) {
                        desc = ad.getDesc();
                    } else if (!TextUtils.isEmpty(world_desc.getEn())) {
                        desc = world_desc.getEn();
                    }
                } else if ("tw".equals(LanguageUtils.getLanguage())) {
                    if (!TextUtils.isEmpty(world_title.getTw())) {
                        name = world_title.getTw();
                    } else if (!TextUtils.isEmpty(world_title.getEn())) {
                        name = world_title.getEn();
                    }
                    if (!TextUtils.isEmpty(world_desc.getTw())) {
                        desc = world_desc.getTw();
                    } else if (!TextUtils.isEmpty(world_desc.getEn())) {
                        desc = world_desc.getEn();
                    }
                } else if ("en".equals(LanguageUtils.getLanguage())) {
                    // English has no fallback, so an empty En field leaves the text blank.
                    if (!TextUtils.isEmpty(world_title.getEn())) {
                        name = world_title.getEn();
                    }
                    if (!TextUtils.isEmpty(world_desc.getEn())) {
                        desc = world_desc.getEn();
                    }
                }
            }
        }
        AdViewHolder viewHolder = (AdViewHolder) holder;
        viewHolder.titleView.setText(name);
        viewHolder.descView.setText(desc);
        // The placeholder shows while the image loads, and the same icon stays if the load fails.
        Glide.with(context).load(ad.getImageUrl())
                .placeholder(R.mipmap.ad_default_icon)
                .error(R.mipmap.ad_default_icon)
                .into(viewHolder.iconView);

        // A new listener is set on every bind, so a recycled row never keeps a previous ad's
        // handler.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adClickListener != null) {
                    // The bound ad is opened, even if the list has changed since binding.
                    // 监听器携带打开广告所需的上下文和主题
                    AdOpenParams openParams = (AdOpenParams) adClickListener;
                    // The context and theme come from the listener object, not from the adapter's
                    // own context.
                    Context launchContext = openParams.context;
                    int theme = openParams.theme;
                    // 按广告的打开方式处理点击
                    if ("TAOBAO".equals(ad.getOpenType())) {
                        // The kouling is launched only when it is non-empty and either app checked
                        // here is installed; otherwise a non-empty URL is opened instead.
                        boolean canOpenApp = AdLauncher.isTaobaoInstalled(launchContext) || AdLauncher.isTmallInstalled(launchContext);
                        if (!TextUtils.isEmpty(ad.getKouling()) && canOpenApp) {
                            AdLauncher.launch(launchContext, ad.getKouling());
                        } else if (!TextUtils.isEmpty(ad.getUrl())) {
                            // If openUrl throws, the stack trace is printed and the same URL is
                            // tried once more; a second exception is not caught here.
                            try {
                                AdLauncher.openUrl(launchContext, ad.getUrl());
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdLauncher.openUrl(launchContext, ad.getUrl());
                            }
                        }
                    } else {
                        // For JUZIBROWSER, a URL not ending in "apk" opens in
                        // CustomWebViewActivity. A URL ending in "apk" falls through to the
                        // openUrl call after this block. The endsWith check is case-sensitive.
                        if ("JUZIBROWSER".equals(ad.getOpenType())) {
                            String url = ad.getUrl();
                            if (!url.endsWith("apk")) {
                                // The localized title and description are read from AdRules under
                                // the keys key_title and key_desc.
                                String adTitle = AdRules.localizedTexts(ad).get("key_title");
                                String adDesc = AdRules.localizedTexts(ad).get("key_desc");
                                Intent intent = new Intent(launchContext, CustomWebViewActivity.class);
                                intent.putExtra("theme", theme);
                                intent.putExtra("url", url);
                                intent.putExtra("title", adTitle);
                                intent.putExtra("desc", adDesc);
                                launchContext.startActivity(intent);
                                return;
                            }
                        } else {
                            // Any open type other than TAOBAO, JUZIBROWSER, BROWSER and APPSTORE,
                            // and APPSTORE without a package, reaches the bare return below and
                            // does nothing.
                            if (!"BROWSER".equals(ad.getOpenType())) {
                                if ("APPSTORE".equals(ad.getOpenType()) && !TextUtils.isEmpty(ad.getAppPkg())) {
                                    // When the app is already installed, its launch intent is
                                    // started and the store is skipped.
                                    if (AdLauncher.isAppInstalled(launchContext, ad.getAppPkg())) {
                                        launchContext.startActivity(launchContext.getPackageManager()
                                                .getLaunchIntentForPackage(ad.getAppPkg()));
                                        return;
                                    }
                                    try {
                                        Uri uri = Uri.parse("market://details?id=" + ad.getAppPkg());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        if (!TextUtils.isEmpty(ad.getAppStorePkg())) {
                                            intent.setPackage(ad.getAppStorePkg());
                                        }
                                        // Needed when launchContext is not an Activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        launchContext.startActivity(intent);
                                        return;
                                    } catch (Exception e) {
                                        // A failed start, such as no activity handling the market
                                        // URI, is only printed, and the click ends.
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                                return;
                            }
                            // For BROWSER, a URL not ending in "apk" is opened and the click
                            // returns. Other URLs reach the same openUrl call below, so both paths
                            // open the URL.
                            String url = ad.getUrl();
                            if (!url.endsWith("apk")) {
                                AdLauncher.openUrl(launchContext, url);
                                return;
                            }
                        }
                        // Reached only for JUZIBROWSER and BROWSER URLs ending in "apk".
                        AdLauncher.openUrl(launchContext, ad.getUrl());
                    }
                }
            }
        });
    }

    /**
     * Its fields are filled once in onCreateViewHolder and then reused on every bind.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView descView;
        public ImageView iconView;
        public RelativeLayout itemLayout;

        public AdViewHolder(View view) {
            super(view);
        }
    }
}
