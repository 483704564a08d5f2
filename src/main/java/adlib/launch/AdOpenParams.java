package adlib.launch;

import adlib.adapter.AdClickListener;

import android.content.Context;

/**
 * The context that opens a clicked ad and the theme colour of the pages it opens.
 */
public class AdOpenParams implements AdClickListener {
    public Context context;
    /**
     * An ARGB colour int, for example 0xFF5D4037 in the tests.
     */
    public int theme;

    public AdOpenParams(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }
}
