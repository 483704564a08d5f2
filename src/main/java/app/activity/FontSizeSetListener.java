/*
 * Keeps a reference to the font-size screen and declares no methods of its own.
 */
package app.activity;

import com.elnenia.activity.FontSizeSetActivity;

public class FontSizeSetListener implements FontSizeSetActivity.FontSizeChangeListener {
    public final FontSizeSetActivity activity;

    public FontSizeSetListener(FontSizeSetActivity activity) {
        this.activity = activity;

    }
}
