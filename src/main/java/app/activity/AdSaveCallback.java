/*
 * Consumes one fetched ad configuration for the detail screen as an RxJava observer. When
 * AdRules.isUsable accepts the config for the current analytics channel, it records on the
 * activity whether the AdMob interstitial is enabled and starts preloading that ad if so. It then
 * caches the config as JSON under ad_saved_entity, the same key SplashConfigObserver writes. Fetch
 * errors are passed to AdRules.onFetchFailed.
 */
package app.activity;

import adlib.AdRules;

import com.google.android.gms.ads.AdRequest;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.umeng.analytics.AnalyticsConfig;
import com.elnenia.activity.DetailActivity;

import app.common.base.util.LanguageUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AdSaveCallback implements Observer {
    public final DetailActivity detailActivity;

    public AdSaveCallback(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * Receives the fetched ad config; nothing is saved unless AdRules.isUsable accepts it for this
     * channel.
     */
    @Override
    public void onNext(Object o) {
        // The cast has no check, so any emission that is not an AdTotalBean throws
        // ClassCastException here.
        AdTotalBean bean = (AdTotalBean) o;
        String channel = AnalyticsConfig.getChannel(detailActivity);
        if (AdRules.isUsable(detailActivity, bean, channel)) {
            //保存实体
            if (AdRules.isThirdAdEnabled(detailActivity, bean, "AdMob", "interstitial", channel)) {
                DetailActivity.setAdShown(detailActivity,true);
                detailActivity.interstitialAd.loadAd(new AdRequest.Builder().build());//预加载admob全屏广告
            }
            else{
                DetailActivity.setAdShown(detailActivity,false);

            }
            // This runs after both branches above, so an accepted config is cached even when AdMob
            // is disabled.
            LanguageUtils.putString(detailActivity, "ad_saved_entity", new Gson().toJson(bean));

        }
    }

    @Override
    public void onError(Throwable e) {
        AdRules.onFetchFailed(detailActivity);
    }

    @Override
    public void onComplete() {

    }
}
