package adlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import app.common.base.util.LanguageUtils;

import com.zalnotor.adlibrary.model.bean.AdTotalBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The ad library's rules for a fetched ad config: whether it may be used, which third-party
 * placements it enables and which of its own ads are shown.
 */
public class AdRules {

    /**
     * A config may be used unless it is null, or both this channel is listed in its hideChannel
     * and this app's version in its hideVersion.
     */
    public static boolean isUsable(Context context, AdTotalBean bean, String channel) {
        if (bean == null) {
            return false;
        }
        // Refusal needs both lists to match, so a hidden channel on an unlisted version stays
        // usable. If the version name cannot be read it is null, which never matches, and the
        // config stays usable.
        return !(listed(bean.getHideChannel(), channel) && listed(bean.getHideVersion(), versionName(context)));
    }

    /**
     * Whether the config enables the platform's placement of this type: status 1 and a start count
     * that the launches counted by the splash screen have reached.
     */
    public static boolean isThirdAdEnabled(Context context, AdTotalBean bean, String platform, String type, String channel) {
        if (!isUsable(context, bean, channel) || bean.getThirdAd() == null) {
            return false;
        }
        // The count defaults to 0, so before the splash screen stores one, only placements with a
        // start count of 0 or less qualify.
        int launches = LanguageUtils.getPreferences(context).getInt("startupcount", 0);
        for (AdTotalBean.ThirdAdBean ad : bean.getThirdAd()) {
            // One matching entry is enough. Platform and type are compared exactly, case included,
            // and must not be null.
            if (ad != null && platform.equals(ad.getPlatform()) && type.equals(ad.getType())
                    && ad.getAdStatus() == 1 && ad.getStartCount() <= launches) {
                return true;
            }
        }
        return false;
    }

    /**
     * The config's own ads to show: visible ones whose stop time (yyyy-MM-dd HH:mm:ss) is empty or
     * still ahead; empty for a null or refused config.
     */
    public static List<AdTotalBean.JuziAdListBean> visibleAds(Context context, AdTotalBean bean, String channel) {
        List<AdTotalBean.JuziAdListBean> ads = new ArrayList<>();
        if (!isUsable(context, bean, channel) || bean.getJuziAdList() == null) {
            return ads;
        }
        // A new formatter is made on each call because SimpleDateFormat keeps state between
        // parses. Locale.US makes parsing independent of the device language, and the time is read
        // in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date now = new Date();
        for (AdTotalBean.JuziAdListBean ad : bean.getJuziAdList()) {
            if (ad == null || ad.getVisible() != 1) {
                continue;
            }
            try {
                // after() is strict, so a stop time equal to now counts as ended.
                if (TextUtils.isEmpty(ad.getStop_time()) || format.parse(ad.getStop_time()).after(now)) {
                    ads.add(ad);
                }
            } catch (ParseException e) {
                Log.w("AdRules", "bad stop_time " + ad.getStop_time());
            }
        }
        return ads;
    }

    /**
     * The ad's title ("key_title") and description ("key_desc") in the current language, by the
     * ad list's rule: empty unless both world texts are present; for "cn" the ad's own texts, for
     * "tw" the tw texts, each falling back to English.
     */
    public static Map<String, String> localizedTexts(AdTotalBean.JuziAdListBean ad) {
        AdTotalBean.JuziAdListBean.WorldTitleBean title = ad.getWorld_title();
        AdTotalBean.JuziAdListBean.WorldDescBean desc = ad.getWorld_desc();
        Map<String, String> texts = new HashMap<>();
        texts.put("key_title", "");
        texts.put("key_desc", "");
        if (title != null && desc != null) {
            String language = LanguageUtils.getLanguage();
            texts.put("key_title", pick(language, ad.getTitle(), title.getTw(), title.getEn()));
            texts.put("key_desc", pick(language, ad.getDesc(), desc.getTw(), desc.getEn()));
        }
        return texts;
    }

    /**
     * A failed config fetch: nothing is cached, the failure is logged.
     */
    public static void onFetchFailed(Context context) {
        Log.w("AdRules", "ad config could not be fetched for " + context.getPackageName());
    }

    private static String pick(String language, String cn, String tw, String en) {
        // Any language other than "cn" or "tw" goes straight to English, and so does an empty own
        // text.
        String own = "cn".equals(language) ? cn : "tw".equals(language) ? tw : null;
        if (!TextUtils.isEmpty(own)) {
            return own;
        }
        return TextUtils.isEmpty(en) ? "" : en;
    }

    private static boolean listed(String list, String value) {
        // Example: " a , b " is trimmed and split on commas with the spaces around them, giving
        // [a, b]. Matching is exact and case-sensitive.
        return !TextUtils.isEmpty(list) && value != null && Arrays.asList(list.trim().split("\\s*,\\s*")).contains(value);
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
