/*
 * Draws a pie-style progress indicator. A filled circle uses the background color. Inside it,
 * inset by a tenth of the canvas's smaller side, a wedge in the progress color starts at the top
 * and grows clockwise with the progress. Alpha and color filter always apply to both paints
 * together.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ProgressDrawable extends Drawable {


    protected final Paint backgroundPaint = new Paint();
    protected final Paint progressPaint = new Paint();
    protected final RectF bounds = new RectF();
    protected final RectF progressBounds = new RectF();

    private int backgroundColor;
    private int progressColor;
    private float progress;

    public ProgressDrawable() {
        // Defaults to a dark gray circle with a lighter gray wedge, half complete.
        this(Color.parseColor("#333333"), Color.parseColor("#777777"), 0.5f);
    }

    public ProgressDrawable(int backgroundColor, int progressColor, float progress) {
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        this.progress = progress;

        backgroundPaint.setColor(this.backgroundColor);
        backgroundPaint.setAntiAlias(true);
        progressPaint.setColor(this.progressColor);
        progressPaint.setAntiAlias(true);
    }

    @Override
    public void draw(final Canvas canvas) {
        // Using the smaller side keeps the shape round. On a 200x100 canvas the circle spans 0 to
        // 100 and the wedge box spans 10 to 90.
        int min = Math.min(canvas.getWidth(), canvas.getHeight());
        bounds.set(0f, 0f, min, min);
        progressBounds.set(0.1f * min, 0.1f * min, 0.9f * min, 0.9f * min);

        canvas.drawArc(bounds, 0f, 360f, true, backgroundPaint);
        // Progress is clamped to 0..1 before scaling to degrees. So 0.25 sweeps 90 degrees, 1.5
        // draws a full circle, and a negative value draws nothing.
        canvas.drawArc(progressBounds, -90f, 360f * Math.max(0f, Math.min(progress, 1)), true, progressPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
    }

    @Override
    @SuppressLint("Override")
    public int getAlpha() {
        return backgroundPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        backgroundPaint.setColorFilter(cf);
        progressPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
