package core.ads.base;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

/**
 * The ad library's view ids, in the app's resources.
 */
public class ResIds {
    public static final int backBtn = R.id.backBtn;
    public static final int closeBtn = R.id.closeBtn;
    public static final int shareBtn = R.id.shareBtn;
    public static final int titleTv = R.id.titleTv;
    public static final int titleLayout = R.id.titleLayout;
    public static final int webview = R.id.webview;
}
