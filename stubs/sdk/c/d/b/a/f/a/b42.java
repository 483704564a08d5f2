package c.d.b.a.f.a;

import android.content.Context;

/**
 * Stand-in for the mobile-ads SDK's entry point (not rebuilt here): a() gives its one instance and
 * a(context, ...) starts it, which here only records that it was started.
 */
public class b42 {
    private static final b42 INSTANCE = new b42();
    public boolean started;

    public static b42 a() {
        return INSTANCE;
    }

    public void a(Context context, Object appId, Object listener) {
        started = true;
    }
}
