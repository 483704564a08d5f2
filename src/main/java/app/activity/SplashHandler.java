package app.activity;

import c.d.b.a.a.b_2;

import com.elnenia.activity.SplashActivity;

public class SplashHandler  extends b_2 {
    public final SplashActivity activity;

  public   SplashHandler(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int i) {
         // Message 1 is sent on the int callback and message 100 on d, letting the splash handler
         // tell the two apart.
         activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void d() {
        activity.handler.sendEmptyMessage(100);
    }
}
