/*
 * Renders a ProgressView into an off-screen bitmap and checks, by two pixels on either side, where
 * the drawn bar ends.
 */
package com.elnenia;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.ui.progress.ProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes drawing actually write pixels into the bitmap that getPixel reads
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressViewTest {
    @Test
    public void drawsABarOfItsWidthTimesTheProgress() {
        ProgressView view = new ProgressView(RuntimeEnvironment.getApplication());
        // With width 300 and progress 45, the expected bar edge is 300 × 45 / 100 = 135, so x =
        // 133 lies inside the bar and x = 137 just past it.
        view.layout(0, 0, 300, 10);
        view.setProgress(45);
        Bitmap bitmap = Bitmap.createBitmap(300, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(133, 5));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(137, 5));
    }
}
