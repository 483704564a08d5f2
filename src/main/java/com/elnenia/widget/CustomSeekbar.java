/*
 * A horizontal stepped slider view for choosing a text size. onMeasure derives the track width and
 * the spacing between steps from the view width and the label count. onDraw uses those values to
 * lay out the track, the step marks, the labels and a thumb at the current step. Touches snap to
 * the nearest step. When the touch is released, that step becomes a font scale that is applied to
 * the listener activity's example text. setLabels must run before the first measure and draw,
 * because both read labels. setResponseOnTouch must supply a listener before any touch ends.
 */
package com.elnenia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.activity.FontSizeSetListener;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;
import com.elnenia.activity.FontSizeSetActivity;

import java.util.ArrayList;

public class CustomSeekbar extends View {

    /**
     * Must be a FontSizeSetListener by the time a touch ends, because ACTION_UP casts it to that
     * type and reaches through it to the activity to apply the scale.
     */
    public FontSizeSetActivity.FontSizeChangeListener touchListener;

    /**
     * Last down, move and up coordinates, each pair written by onTouchEvent; only the x values
     * feed the step calculation.
     */
    public int downX = 0;
    public int downY = 0;
    public int upX = 0;
    public int upY = 0;
    public int moveX = 0;
    public int moveY = 0;

    /**
     * Pixel distance between step ticks, computed in onMeasure; it is zero until the first measure
     * pass, so snapping and drawing depend on that pass having run.
     */
    public int stepWidth = 0;

    /**
     * Reset to 0 by the constructors; the font size screen sets the stored step.
     */
    public int progress = 2;
    /**
     * Set to a fixed 185dp in onMeasure; the track line is drawn at two thirds of this height.
     */
    public int viewHeight;



    /**
     * The constructor sets this to half the thumb's height, which is 25 for the 50px thumb. It
     * serves as the track inset and as the thumb's vertical lift above the track.
     */
    public int edgePadding = 25;
    /**
     * Vertical distance in pixels from the track line down to the label baselines; the constructor
     * sets it to 80.
     */
    public int labelOffset = 60;

    public Paint linePaint;
    public Paint smallTextPaint;
    public Paint textPaint;
    public Paint thumbPaint;

    public Bitmap thumbBitmap;
    public Bitmap tickBitmap;
    public Bitmap dotBitmap;

    /**
     * Step names, one per tick, so the step count is its size. It needs at least two entries
     * before measuring, because onMeasure divides by size minus one.
     */
    public ArrayList<String> labels;

    /**
     * Only index 1, black, is read; it colours the track, the end marks and the passed segments.
     */
    public int[] colors = new int[]{
            0xffdf5600,
            Color.parseColor("#000000")
    };
    public int smallTextSize;
    public int largeTextSize;
    /**
     * Offscreen 900x900 bitmap and its canvas, made in the constructor; onDraw paints the bitmap
     * at the view's origin before the track.
     */
    public Bitmap cacheBitmap;
    public Canvas cacheCanvas;
    /**
     * Measured width less half of edgePadding; the right end of the track, the last tick and the
     * last label are placed relative to it.
     */
    public int trackWidth;


    public CustomSeekbar(Context context) {
        this(context, null);
    }



    public CustomSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors lead here. It starts at step 0, scales the thumb to 50x50 and the
     * tick to 1x1, and converts 12sp and 16sp to pixel text sizes using the display metrics.
     */
    public CustomSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        progress = 0;

        cacheBitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas();
        cacheCanvas.setBitmap(cacheBitmap);

        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.font_seekbar_thumb);
        thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, 50, 50, true);
        tickBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.font_seekbar_thumb);
        tickBitmap = Bitmap.createScaledBitmap(tickBitmap, 1, 1, true);
        // The dot shares the 1x1 tick bitmap.
        dotBitmap = tickBitmap;
        edgePadding = thumbBitmap.getHeight() / 2;
        labelOffset = 80;

        smallTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        largeTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());


        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);

        smallTextPaint = new Paint(Paint.DITHER_FLAG);
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setTextSize(smallTextSize);
        smallTextPaint.setColor(0xffb5b5b4);

        textPaint = new Paint(Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(largeTextSize);
        textPaint.setColor(Color.parseColor("#333333"));

        thumbPaint = new Paint(Paint.DITHER_FLAG);
        thumbPaint.setAntiAlias(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every branch returns true, so the view keeps receiving the rest of a gesture after its
        // down event.
        super.onTouchEvent(event);
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                computeProgressAt(downX);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                computeProgressAt(moveX);
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                computeProgressAt(upX);

                // Requires setResponseOnTouch to have supplied a FontSizeSetListener before the
                // finger lifts, since its activity is used on the next lines.
                FontSizeSetListener listener = (FontSizeSetListener) touchListener;
                float fontScale = 1.0f;
                // Maps the step to a scale: 0 gives 0.85, 2 gives 1.3, and step 1 or any other
                // value keeps 1.0.
                switch (progress) {
                    case 0:
                        fontScale = 0.85f;
                        break;

                    case 1:

                        break;

                    case 2:
                        fontScale = 1.3f;
                        break;
                }
                listener.activity.fontScale = fontScale;
                // The example text size is 14dip times the scale. For example, 0.85 gives 11.9dip
                // and 1.3 gives 18.2dip.
                listener.activity.tvExample.setTextSize(TypedValue.COMPLEX_UNIT_DIP, listener.activity.fontScale * 14);

                return true;
        }

        return true;
    }

    // Snaps the touch position to the nearest step index.
    public final void computeProgressAt(int x) {
        // Touches past the last step's snap zone pin progress to the last index, and touches left
        // of the track pin it to the first.
        if (x <= (trackWidth - edgePadding / 2)) {
            // Adding a third of a step makes a touch snap forward once it is within that distance
            // of the next tick. With stepWidth 520, x=300 gives 473/520=0 and x=350 gives
            // 523/520=1. Negative x is clamped to 0 by max.
            progress = Math.max(0, (x + stepWidth / 3) / stepWidth);
        } else {
            progress = labels.size() - 1;
        }

        // Redraws so the thumb and highlighted label move to the new step.
        invalidate();
    }

    public void setResponseOnTouch(FontSizeSetActivity.FontSizeChangeListener listener) {
        touchListener = listener;
    }

    /**
     * A null argument selects three default labels. A non-null list is kept by reference, so later
     * changes to it change the step count that drawing and snapping see.
     */
    public void setLabels(ArrayList<String> l) {
        if (l != null) {
            labels = l;
        } else {
            String[] strings = new String[] { "低", "中", "高" };
            labels = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                labels.add(strings[i]);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAlpha(0);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), linePaint);

        // The cache bitmap goes down first, so the track, ticks, labels and thumb are drawn over
        // it.
        canvas.drawBitmap(cacheBitmap, 0, 0, null);

        linePaint.setAlpha(255);
        linePaint.setColor(colors[1]);
        // Main track at two thirds of the height, from edgePadding to the right end inset by
        // edgePadding and half the dot width.
        canvas.drawLine(edgePadding, viewHeight * 2 / 3, trackWidth - edgePadding - dotBitmap.getWidth() / 2, viewHeight * 2 / 3, linePaint);

        // Three 14px upright marks rise from the track: one at the left end, one at the right end
        // and one near the middle at (trackWidth - dot/2)/2 + 12.
        canvas.drawLine(edgePadding, viewHeight * 2 / 3, edgePadding, viewHeight * 2 / 3 - 14, linePaint);
        canvas.drawLine(trackWidth - edgePadding - dotBitmap.getWidth() / 2, viewHeight * 2 / 3, trackWidth - edgePadding - dotBitmap.getWidth() / 2, viewHeight * 2 / 3 - 14, linePaint);
        canvas.drawLine((trackWidth - dotBitmap.getWidth() / 2) / 2 + 12, viewHeight * 2 / 3, (trackWidth - dotBitmap.getWidth() / 2) / 2 + 12, viewHeight * 2 / 3 - 14, linePaint);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(largeTextSize);

        // Steps before progress get a line segment and a dot. The rest get the tick bitmap, with
        // the last step pinned against the right end rather than at its stepWidth offset.
        for (int i = 0; i < labels.size(); i++) {

            if (i < progress) {
                linePaint.setColor(colors[1]);
                canvas.drawLine(thumbBitmap.getWidth() / 2 + stepWidth * i + dotBitmap.getWidth() * (i + 1), viewHeight * 2 / 3, thumbBitmap.getWidth() / 2 + stepWidth * i + dotBitmap.getWidth() * (i + 1) + stepWidth, viewHeight * 2 / 3, linePaint);
                canvas.drawBitmap(dotBitmap, thumbBitmap.getWidth() / 2 + stepWidth * i + dotBitmap.getWidth() * i, viewHeight * 2 / 3 - dotBitmap.getHeight() / 2, linePaint);
            } else {
                linePaint.setAlpha(255);
                if (i == labels.size() - 1) {
                    canvas.drawBitmap(tickBitmap, trackWidth - dotBitmap.getWidth() - edgePadding / 2, viewHeight * 2 / 3 - tickBitmap.getHeight() / 2, linePaint);
                } else {
                    canvas.drawBitmap(tickBitmap, thumbBitmap.getWidth() / 2 + stepWidth * i + dotBitmap.getWidth() * i, viewHeight * 2 / 3 - tickBitmap.getHeight() / 2, linePaint);
                }
            }

            // The last label uses the large dark textPaint at the right end. The others use the
            // small grey paint at their tick's x, shifted left by half the small text size.
            if (i == labels.size() - 1) {
                canvas.drawText(labels.get(i), trackWidth - dotBitmap.getWidth() - edgePadding / 4 - smallTextSize / 2, viewHeight * 2 / 3 + labelOffset, textPaint);
            } else {
                canvas.drawText(labels.get(i), thumbBitmap.getWidth() / 2 + stepWidth * i + dotBitmap.getWidth() * i - smallTextSize / 2, viewHeight * 2 / 3 + labelOffset, smallTextPaint);
            }
        }

        // For the last step the thumb sits at the right end. Otherwise it sits at its tick's x
        // less a quarter of its width. In both cases it is raised by edgePadding so it straddles
        // the track.
        if (progress == labels.size() - 1) {
            canvas.drawBitmap(thumbBitmap, trackWidth - dotBitmap.getWidth() - edgePadding / 2 - thumbBitmap.getWidth() / 2, viewHeight * 2 / 3 - edgePadding, thumbPaint);
        } else {
            canvas.drawBitmap(thumbBitmap, thumbBitmap.getWidth() / 2 + stepWidth * progress + dotBitmap.getWidth() * progress - thumbBitmap.getWidth() / 4, viewHeight * 2 / 3 - edgePadding, thumbPaint);
        }

        // The selected label is drawn again in the primary colour over the one from the loop; it
        // keeps the large size only when the last step is selected.
        textPaint.setColor(getResources().getColor(R.color.colorPrimary));
        if (progress == labels.size() - 1) {
            textPaint.setTextSize(largeTextSize);
            canvas.drawText(labels.get(progress), trackWidth - dotBitmap.getWidth() - edgePadding / 4 - smallTextSize / 2, viewHeight * 2 / 3 + labelOffset, textPaint);
        } else {
            textPaint.setTextSize(smallTextSize);
            canvas.drawText(labels.get(progress), thumbBitmap.getWidth() / 2 + stepWidth * progress + dotBitmap.getWidth() * progress - smallTextSize / 2, viewHeight * 2 / 3 + labelOffset, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // The height is 185dp whatever the height spec asks for.
        viewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 185, getResources().getDisplayMetrics());

        setMeasuredDimension(width, viewHeight);

        // Example: a width of 1080 with edgePadding 25 gives 1080 - 12 = 1068.
        trackWidth = width - edgePadding / 2;

        // Spreads the remaining width over size - 1 gaps. Example: trackWidth 1068 with three
        // labels gives (1068 - 3 - 25) / 2 = 520.
        stepWidth = (trackWidth - tickBitmap.getWidth() * labels.size() - thumbBitmap.getWidth() / 2) / (labels.size() - 1);
    }

    /**
     * There is no range check; onDraw reads labels.get(progress), so the value must lie between 0
     * and labels.size() - 1.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
