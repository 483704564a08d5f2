/*
 * Draws a filled bar from the left edge whose width is the given percentage of the view's width,
 * and redraws it on every progress change.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 显示进度的View
 */
public class ProgressView extends View {

    public Paint paint;
    public int width;
    public int height;
    public int progress;

    public ProgressView(Context context) {
        super(context, null, 0);
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setColor(Color.RED);
    }

    public void setColor(int color){
        paint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The width uses integer math: width 250 and progress 33 give 8250 / 100 = 82 px. Progress
        // is not clamped, so a value over 100 draws past the view's width.
        canvas.drawRect(0, 0, width * progress / 100, height, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
