package app.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;
import com.elnenia.activity.FeedBackActivity;
import com.elnenia.activity.PrivacyPolicyActivity;

public class PrivacyLinkClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PrivacyLinkClient(PrivacyPolicyActivity privacyPolicyActivity) {
        activity = privacyPolicyActivity;

    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Every js: URL is consumed by returning true, even when its authority is not webview, so
        // those links do nothing. Any other scheme returns false, and the WebView loads it
        // normally.
        if ("js".equals(scheme)) {
            String authority = uri.getAuthority();
            if ("webview".equals(authority)) {
                try {//反馈时，直接跳出系统发送邮件页面
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:feedback@app.example"));
                    // The subject is the app name inside 【】 brackets, followed by the feedback
                    // label, and the body starts with that label and a colon.
                    intent.putExtra(Intent.EXTRA_SUBJECT, "【" + activity.getString(R.string.app_name) + "】" + activity.getString(R.string.more_feedback));
                    intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.more_feedback) + ":");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.startActivity(new Intent(activity, FeedBackActivity.class));//打开应用内反馈页面
                }
            }
            return true;
        }
        return false;
    }
}
