package c.d.b.a.a;

/**
 * Stand-in for the mobile-ads SDK's ad listener (not rebuilt here): the SDK calls a() when the ad
 * closes, a(int) when it fails to load and d() when it has loaded.
 */
public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
