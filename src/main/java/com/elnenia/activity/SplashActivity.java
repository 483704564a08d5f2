/*
 * Runs the launch screen: it counts app starts, styles the status bar and fetches the ad
 * configuration. It then moves on to MainActivity, either after a fixed delay or after trying to
 * load an AdMob interstitial. Control flows through handler messages: 1 goes straight to main, 2
 * is the ad timeout and also forbids showing the ad, and 100 goes to main and shows the ad if it
 * has loaded. The mainStarted and adAllowed flags keep the launch single however these messages
 * interleave.
 */
package com.elnenia.activity;

import app.activity.LocalizedActivity;
import app.activity.SplashInterstitialListener;
import app.activity.SplashConfigObserver;
import adlib.AdRules;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import common.data.remote.AdConfigClient;
import app.common.base.util.LanguageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

public class SplashActivity extends LocalizedActivity {

    public InterstitialAd interstitialAd;
    public boolean mainStarted = false;
    public boolean adAllowed = true;

    /**
     * Guarded by mainStarted, so whichever of messages 1, 2 and 100 arrives first starts
     * MainActivity and finishes this screen, and later calls do nothing.
     */
    public static void startMainOnce(SplashActivity activity)
    {
        if(!activity.mainStarted) {
            activity.mainStarted = true;
            Intent it = new Intent();
            it.setClass(activity,MainActivity.class);
            activity.startActivity(it);
            activity.finish();
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startMainOnce(SplashActivity.this);
                    break;
                case 2: {
                    adAllowed = false;
                    startMainOnce(SplashActivity.this);
                }
                break;
                // For example, if the ad loads after the 3000 ms timeout, message 2 has already
                // set adAllowed to false and started main. Here startMainOnce is then a no-op and
                // the ad is not shown.
                case 100: {
                    startMainOnce(SplashActivity.this);
                    // The ad is shown only if it exists, is loaded and the timeout (2) has not
                    // fired first.
                    if(interstitialAd != null && interstitialAd.isLoaded() && adAllowed) {
                        interstitialAd.show();
                    }
                }
                break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Launch counter in the default shared preferences, starting from 0, so the first launch
        // stores 1. apply writes it asynchronously.
        int totalCount = settings.getInt("startupcount", 0);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("startupcount", ++totalCount);
        editor.apply();

        // From Lollipop the layout draws under a transparent status bar. Older versions use a
        // translucent status bar and try for dark status-bar text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            boolean isDark = false;
            LanguageUtils.setFitsSystemWindows(this, true);
            LanguageUtils.setTranslucentStatus(this);
            int statusBarColor = 0x55000000;
            // Dark text is tried on M and above, then on MIUI or FLYME ROMs. If none of these
            // applies, the semi-transparent black colour is set instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LanguageUtils.setStatusBarDarkFont(this, 3,true);
                    isDark = true;
                }else if (LanguageUtils.isRom("MIUI")) {
                    LanguageUtils.setStatusBarDarkFont(this, 0,true);
                    isDark = true;
                }else if (LanguageUtils.isRom("FLYME")) {
                    LanguageUtils.setStatusBarDarkFont(this, 1,true);
                    isDark = true;
                }
            }
            if(!isDark) {
                LanguageUtils.setStatusBarColor(this, statusBarColor);
            }
        }
        // The ad config is fetched on an I/O thread and delivered to SplashConfigObserver on the
        // main thread, separately from the saved entity read below.
        AdConfigClient.getInstance()
                .loadConfig("songpoem/config_ad2.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplashConfigObserver(this));

        try {
            String adSavedEntity = PreferenceManager.getDefaultSharedPreferences(this).getString("ad_saved_entity", "");
            AdTotalBean adTotalEntity = null;
            try {
                // A malformed saved entity is only logged, leaving adTotalEntity null when it is
                // passed to AdRules.
                adTotalEntity = new Gson().fromJson(adSavedEntity, AdTotalBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AdRules.isThirdAdEnabled(this,adTotalEntity,"AdMob", "splash", com.umeng.analytics.AnalyticsConfig.getChannel(this))) {
                // With the ad enabled, the splash waits up to 3000 ms for the interstitial before
                // message 2 gives up. Otherwise message 1 moves on after 1000 ms.
                handler.sendEmptyMessageDelayed(2, 3000);
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new SplashInterstitialListener(this));
            }else{
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        } catch (Exception e) {
            // Any failure while deciding on or creating the ad falls back to the 1000 ms path. If
            // message 2 was already queued, startMainOnce still keeps the launch single.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all pending delayed messages so that none reaches startMainOnce after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //此处可以通过重写onKeyDown方法来控制返回键，具体如下
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and home key presses are consumed here. Together with the empty onBackPressed, this
        // stops back from leaving the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 启动页屏蔽返回键
    }

}
