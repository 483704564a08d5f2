package core.ads.base;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

/**
 * The ad library's layouts, in the app's resources.
 */
public class LayoutRes {
    public static final int activity_custom_webview = R.layout.activity_custom_webview;
}
