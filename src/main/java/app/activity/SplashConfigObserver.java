/*
 * Receives the ad configuration fetched during splash. If AdRules.isUsable accepts it for the
 * analytics channel, it stores the config as JSON under ad_saved_entity. Fetch errors are passed
 * to AdRules.onFetchFailed.
 */
package app.activity;

import adlib.AdRules;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.umeng.analytics.AnalyticsConfig;
import com.elnenia.activity.SplashActivity;

import app.common.base.util.LanguageUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SplashConfigObserver implements Observer {
    public final SplashActivity activity;

    public SplashConfigObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * Caches the fetched ad config only when AdRules.isUsable accepts it, for later reads under the
     * shared saved-entity key.
     */
    @Override
    public void onNext(Object o) {
        // The cast has no check, so a non-AdTotalBean emission throws ClassCastException.
        AdTotalBean bean = (AdTotalBean) o;
        String channel = AnalyticsConfig.getChannel(activity);
        if (AdRules.isUsable(activity, bean, channel)) {
            // A rejected config writes nothing, so any JSON saved earlier stays in place.
            LanguageUtils.putString(activity, "ad_saved_entity", new Gson().toJson(bean));
        }
    }

    @Override
    public void onError(Throwable e) {
        AdRules.onFetchFailed(activity);
    }

    @Override
    public void onComplete() {

    }
}
