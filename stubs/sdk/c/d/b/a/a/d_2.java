package c.d.b.a.a;

/**
 * Stand-in for the mobile-ads SDK's ad request (not rebuilt here), built by new d_2.a_2().a();
 * its field a is the request handed to the loader.
 */
public class d_2 {
    public final d_2 a = this;

    /** The request's builder. */
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
