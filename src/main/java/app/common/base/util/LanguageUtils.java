package app.common.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Preferences, language and status-bar helpers shared by every screen.
 */
public class LanguageUtils {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background; a read in this process right afterwards
        // already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPreferenceString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * The font scale the user chose on the font size screen, 1.0 when none was chosen.
     */
    public static float getFontScale(Context context) {
        // A scale factor; for example, 1.15 makes text 15% larger.
        return getPreferences(context).getFloat("key_font_size", 1.0f);
    }

    /**
     * "cn" for mainland China and Singapore, "tw" for Taiwan, Hong Kong and Macao, else "en", from
     * the country of the first preferred locale.
     */
    public static String getLanguage() {
        // From Android N on, this is the first entry of the user's locale list; before N, it is
        // the default locale.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
        String country = locale.getCountry();
        // Country codes are two letters, so contains() acts as equality here. An empty country
        // matches nothing and gives "en".
        if (country.contains("CN")) {
            return "cn";
        } else if (country.contains("TW") || country.contains("HK") || country.contains("MO")) {
            return "tw";
        } else if (country.contains("SG")) {
            return "cn";
        }
        return "en";
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: "1080x1920", width first, in pixels.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Lets the screen's root view keep clear of the status bar.
     */
    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view has no child before setContentView, hence the null check.
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
        }
    }

    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and system bar backgrounds drawn, or the colour
            // set below does not show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Dark status-bar text where the system (Android M and later) or the ROM (MIUI, Flyme) allows
     * it; returns whether it could be set.
     */
    public static boolean setStatusBarDarkText(Activity activity, boolean dark) {
        // From Android M on, the platform flag is used even on those ROMs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return setStatusBarDarkFont(activity, 3, dark);
        } else if (isRom("MIUI")) {
            return setStatusBarDarkFont(activity, 0, dark);
        } else if (isRom("FLYME")) {
            return setStatusBarDarkFont(activity, 1, dark);
        }
        return false;
    }

    /**
     * Sets dark (or light) status-bar text the way the given system does it: 3 Android M, 0 MIUI,
     * 1 Flyme. Returns whether it worked.
     */
    public static boolean setStatusBarDarkFont(Activity activity, int type, boolean dark) {
        Window window = activity.getWindow();
        try {
            if (type == 3) {
                View decor = window.getDecorView();
                int flags = decor.getSystemUiVisibility();
                // Only the light-status-bar bit changes; the other visibility flags are kept.
                decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return true;
            } else if (type == 0) {
                Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The field is static, so the object passed to getInt is ignored.
                int darkMode = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
                Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask; with the dark-mode bit as mask, passing
                // 0 clears that bit.
                setExtraFlags.invoke(window, dark ? darkMode : 0, darkMode);
                return true;
            } else if (type == 1) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                Field darkIcon = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                // Both fields are hidden members, so they must be made accessible before they are
                // read or written.
                darkIcon.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkIcon.getInt(null);
                int flags = meizuFlags.getInt(attributes);
                meizuFlags.setInt(attributes, dark ? flags | bit : flags & ~bit);
                // The changed flags take effect only once the attributes are set back on the
                // window.
                window.setAttributes(attributes);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Whether the device runs the named ROM, "MIUI" or "FLYME".
     */
    public static boolean isRom(String rom) {
        if ("MIUI".equals(rom)) {
            // MIUI is detected by manufacturer. Any other name is looked for in Build.DISPLAY
            // upper-cased, so the name passed must be upper case.
            return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        }
        return Build.DISPLAY != null && Build.DISPLAY.toUpperCase(Locale.ROOT).contains(rom);
    }
}
