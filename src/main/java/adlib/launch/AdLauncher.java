package adlib.launch;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens ads: in the Taobao or Tmall app, in a browser, or in another installed app.
 */
public class AdLauncher {
    /**
     * Package names, checked through PackageManager.
     */
    public static final String TAOBAO = "com.taobao.taobao";
    public static final String TMALL = "com.tmall.wireless";

    public static boolean isTaobaoInstalled(Context context) {
        return isAppInstalled(context, TAOBAO);
    }

    public static boolean isTmallInstalled(Context context) {
        return isAppInstalled(context, TMALL);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A package that is not found throws NameNotFoundException, which is read as not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an Activity has no task to start into, so without
        // FLAG_ACTIVITY_NEW_TASK, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A kouling ad (the exit ad, a TAOBAO ad): copies the kouling and opens Taobao, else Tmall;
     * nothing when neither is installed. The launch intent can be null if the package has no
     * launcher activity.
     */
    public static void launch(Context context, String kouling) {
        // TAOBAO wins when both packages are installed.
        String packageName = isTaobaoInstalled(context) ? TAOBAO : isTmallInstalled(context) ? TMALL : null;
        if (packageName != null) {
            // The kouling is copied before the app opens, so it is already on the clipboard when
            // the app comes up.
            copyToClipboard(context, kouling);
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        }
    }
}
