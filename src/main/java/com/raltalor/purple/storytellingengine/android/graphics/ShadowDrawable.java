/*
 * Draws a drop shadow behind an element, configured from an ElementState. In FAKE mode without
 * blur it paints a rounded rectangle directly. With a blur in FAKE mode, and always in REAL mode,
 * it draws a bitmap built on a background thread: either a blurred rounded rectangle or a blurred
 * silhouette of the content drawable. setBounds and setContent queue message 2 on the generator
 * thread, where generateShadow stores the result in shadowBitmap and shadowBitmapScale. It then
 * posts message 1 to redraw and, for the first bitmap, message 3 to fade it in on the main thread.
 * Both handlers call back into handleMessage, so each message runs on the looper of the handler it
 * was sent to.
 */
package com.raltalor.purple.storytellingengine.android.graphics;

import static android.graphics.BlurMaskFilter.Blur.NORMAL;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.util.Property;

import com.raltalor.purple.storytellingengine.android.StorytellingEngine;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.util.DimensionUtils;
import com.raltalor.purple.storytellingengine.android.widget.state.ElementState;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShadowDrawable extends Drawable implements Handler.Callback {

    public enum ShadowMode {
        REAL, FAKE
    }

    private static final Logger log = LoggerFactory.getLogger(ShadowDrawable.class);

    /**
     * Read again at draw time and generation time for visibility, alpha and the raw pivot x used
     * as blur radius.
     */
    private final ElementState config;

    private final Context context;

    private final float offsetX;

    private final float offsetY;

    /**
     * Blur radius in pixels, converted from the config's pivot x given in dp. A positive value
     * switches FAKE drawing from a plain rounded rectangle to the generated bitmap.
     */
    private final float blurRadius;

    private final int cornerRadius;

    private final boolean hasNoOffset;

    private final boolean isTextEmpty;

    private final Paint shadowPaint;

    private final Paint bitmapPaint;

    private final Paint strokePaint;

    private final RectF shadowBounds;

    /**
     * Runs generateShadow on the shared thread named ShadowGenerationThread, while mainHandler
     * runs redraws and the fade-in on the main looper.
     */
    private final Handler generatorHandler;

    private final Handler mainHandler;

    /**
     * Current fade level from 0 to 255, read and written through AlphaProperty during the fade-in.
     */
    private int alpha;

    private float scale = 1.0f;

    private boolean suppressed;

    /**
     * Written on the generator thread by generateShadow and read by draw. It is null until the
     * first generation produces a result, and the bitmap modes draw nothing while it is null.
     */
    @Nullable
    private Bitmap shadowBitmap;

    /**
     * Factor by which the REAL-mode bitmap was shrunk relative to the bounds; draw divides the
     * bitmap size by it. FAKE generation leaves it at 1, because draw stretches that bitmap over
     * the padded bounds instead.
     */
    private float shadowBitmapScale = 1f;

    @Nullable
    private ObjectAnimator alphaAnimator;

    @Nullable
    private Drawable content;

    private ShadowMode shadowMode = ShadowMode.FAKE;

    private ShadowDrawable(final StorytellingInstance storytelling, final ElementState config) {

        this.context = storytelling.getEngine().getContext();

        this.config = config;

        // The config's fields are used as they stand: scale and rotation give the shadow offsets,
        // pivot x the blur radius, and width the corner radius.
        offsetX = this.config.getScale();
        offsetY = this.config.getRotation();
        blurRadius = DimensionUtils.dpToPx(context, this.config.getPivotX());
        cornerRadius = this.config.getWidth();

        hasNoOffset = this.config.getLeft() == 0;
        isTextEmpty = TextUtils.isEmpty(this.config.getElementId());

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        final String urlColor = config.getUrl();
        // The config alpha is taken as a 0 to 1 fraction and truncated to 0–255, so 0.5 gives 127.
        // It is applied even when no color string is set.
        final int configAlpha = (int) (this.config.getAlpha() * 255f);
        if (!TextUtils.isEmpty(urlColor)) {
            shadowPaint.setColor(ColorUtils.setAlphaComponent(ColorParser.parseColor(urlColor), configAlpha));
        }
        shadowPaint.setAlpha(configAlpha);

        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(2);

        shadowBounds = new RectF();

        final HandlerThread handlerThread = storytelling.getStateStore().getHandlerThread("ShadowGenerationThread");

        // This drawable is the callback for both handlers.
        generatorHandler = new Handler(handlerThread.getLooper(), this);
        mainHandler = new Handler(Looper.getMainLooper(), this);

        if (blurRadius > 0) {
            // set alpha to 0 to make shadow invisible during generation
            applyAlpha(0);
        }

    }

    @Nullable
    public static ShadowDrawable create(@Nonnull final StorytellingInstance storytelling,
                                        @Nonnull final ElementState config) {
        return config.isVisible() ? new ShadowDrawable(storytelling, config) : null;
    }

    @Override
    public void draw(@Nonnull final Canvas canvas) {
        // Draws nothing when the config is hidden, when the drawable is suppressed, or when the
        // config's left is 0 and its element id is empty.
        if (!config.isVisible() || hasNoOffset && isTextEmpty || suppressed) {
            return;
        }
        final float fOffsetX = offsetX * scale;
        final float fOffsetY = offsetY * scale;

        // The shadow bounds are the drawable bounds shifted by the offsets, with the offsets
        // multiplied by the current scale.
        fillBounds(shadowBounds);
        shadowBounds.offset(fOffsetX, fOffsetY);
        switch (shadowMode) {
            case REAL:
                if (shadowBitmap != null) {
                    final float width = shadowBounds.width();
                    final float height = shadowBounds.height();
                    // Converts the bitmap size back to bounds units. Because a blurred
                    // extractAlpha result is larger than the content, the bitmap is centred by
                    // subtracting half the excess. For bounds 100 wide, a bitmap 130 wide at scale
                    // 1 and an offset of 4, dX is 4 − 15 = −11, so the bitmap spans −11 to 119.
                    final float sbWidth = shadowBitmap.getWidth() / shadowBitmapScale;
                    final float sbHeight = shadowBitmap.getHeight() / shadowBitmapScale;
                    final float dX = fOffsetX + -((sbWidth - width) / 2);
                    final float dY = fOffsetY + -((sbHeight - height) / 2);
                    canvas.drawBitmap(shadowBitmap, null, new RectF(dX, dY, dX + sbWidth, dY + sbHeight), bitmapPaint);
                }
                break;
            case FAKE:
                if (blurRadius > 0) {
                    if (shadowBitmap != null) {
                        // Grows the bounds by three scaled blur radii per side, the same padding
                        // createPaddedBitmap adds, so the downscaled blurred bitmap is stretched
                        // back over the area it was generated for.
                        final float offset = (blurRadius * scale) * 3;
                        shadowBounds.inset(-offset, -offset);
                        canvas.drawBitmap(shadowBitmap, null, shadowBounds, bitmapPaint);
                    }
                } else {
                    final float fCornerRadius = cornerRadius * scale;
                    canvas.drawRoundRect(shadowBounds, fCornerRadius, fCornerRadius, shadowPaint);
                }
                break;
        }
    }

    @Override
    public void setAlpha(final int alpha) {
        applyAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable final ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(final int left, final int top, final int right, final int bottom) {
        super.setBounds(left, top, right, bottom);
        // Every bounds change queues a new shadow, because the generated bitmap is sized from the
        // bounds.
        requestShadow();
    }

    /**
     * Message 1 redraws, 2 regenerates the shadow, and 3 starts a fade from 0 to 255 through
     * AlphaProperty. Other codes are reported as unhandled.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case 1:
                invalidateSelf();
                break;
            case 2:
                generateShadow();
                break;
            case 3:
                alphaAnimator = ObjectAnimator.ofInt(this, new AlphaProperty(), 0, 255);
                alphaAnimator.start();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public void setContent(final Drawable content) {
        if (this.content != content) {
            this.content = content;
            requestShadow();
        }
    }

    /**
     * Only redraws at the new scale. No new bitmap is queued, so an existing one is reused until
     * the bounds or content change.
     */
    public void setScale(final float scale) {
        this.scale = scale;
        mainHandler.sendEmptyMessage(1);
    }

    /**
     * Drops pending redraw, fade and generation messages and stops a running fade, leaving alpha
     * wherever the animation had reached.
     */
    public void cancelAnimation() {
        mainHandler.removeMessages(3);
        mainHandler.removeMessages(1);
        generatorHandler.removeMessages(2);

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
    }

    /**
     * With a blur, the animated alpha goes straight to the bitmap paint, because the shadow color
     * and config alpha are already baked into the bitmap. Without a blur, it scales the config
     * alpha: a config alpha of 127 at alpha 128 gives 127 × 128/255 ≈ 63.75, truncated to 63.
     */
    private void applyAlpha(final int alpha) {
        this.alpha = alpha;
        if (blurRadius > 0) {
            bitmapPaint.setAlpha(alpha);
        } else {
            final int configAlpha = (int) (config.getAlpha() * 255f);
            final int calculatedAlpha = (int) (configAlpha * (alpha / 255f));
            shadowPaint.setAlpha(calculatedAlpha);
        }
        invalidateSelf();
    }

    private void fillBounds(final RectF outRect) {
        outRect.set(getBounds());
    }

    /**
     * Generation is queued only when the config is visible with a positive pivot x, in either
     * mode. Removing any pending message first collapses a burst of bounds changes into a single
     * generation.
     */
    private void requestShadow() {
        if (hasBlur()) {
            if (generatorHandler != null) {
                generatorHandler.removeMessages(2);
                generatorHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Runs on the generator thread.
     */
    private void generateShadow() {
        final long startTime = System.currentTimeMillis();

        Bitmap result = null;
        float resultScale = 1f;
        switch (shadowMode) {
            case FAKE:
                if (hasBlur()) {
                    // Pads the bounds with three scaled blur radii per side and draws the rounded
                    // shape inside that padding, leaving room for the blur to spread.
                    final Bitmap paddedBitmap = createPaddedBitmap();
                    drawShadowShape(paddedBitmap);
                    final float SHADOW_FACTOR = 10;
                    // Scales the bitmap so the blur radius becomes 10 pixels in the small bitmap,
                    // which is the radius then passed to the blur. With a 20 px radius at scale 1,
                    // bounds of 200 by 100 pad to 320 by 220 and shrink by 0.5 to 160 by 110.
                    // Radii under 10 give a factor above 1 and enlarge the bitmap.
                    final float downscaleFactor = SHADOW_FACTOR / (blurRadius * scale);
                    final Bitmap downscaleBitmap = scaleBitmap(paddedBitmap, downscaleFactor);

                    final int downscaleHeight = downscaleBitmap.getHeight();
                    final int downscaleWidth = downscaleBitmap.getWidth();
                    // Shrinks further only if a side still exceeds maxTextureSize; this factor
                    // never enlarges.
                    final float scaleFactor = Math.min(
                            1f, Math.min(
                                    StorytellingEngine.maxTextureSize / (float) downscaleHeight,
                                    StorytellingEngine.maxTextureSize / (float) downscaleWidth));

                    final Bitmap scaledDownscale = scaleBitmap(downscaleBitmap, scaleFactor);

                    // Uses the platform RenderScript blur from API 17 and the support library on
                    // older devices. Either path returns the unblurred input if RenderScript
                    // throws.
                    if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
                        result = blurRenderScript(scaledDownscale, SHADOW_FACTOR);
                    } else {
                        result = blurSupportRenderScript(scaledDownscale, SHADOW_FACTOR);
                    }
                }
                break;
            case REAL:
                if (content != null) {
                    final Rect originalBounds = getBounds();
                    final int originalWidth = originalBounds.width();
                    final int originalHeight = originalBounds.height();

                    // Limits the longer side to 1024 pixels, or to maxTextureSize if that is
                    // smaller. Bounds of 2048 by 1000 give a factor of 0.5 and a 1024 by 500
                    // bitmap, while sizes within the limit keep a factor of 1.
                    final float MAX_SIZE = Math.min(1024, StorytellingEngine.maxTextureSize);

                    float scaleFactor;
                    if (originalWidth <= originalHeight) {
                        scaleFactor = Math.min(1f, MAX_SIZE / originalHeight);
                    } else {
                        scaleFactor = Math.min(1f, MAX_SIZE / originalWidth);
                    }

                    final int width = (int) (originalWidth * scaleFactor);
                    final int height = (int) (originalHeight * scaleFactor);
                    // Empty bounds, or bounds that truncate to zero after scaling, produce no
                    // bitmap.
                    if (width <= 0 || height <= 0) {
                        break;
                    }

                    final Bitmap contentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(contentBitmap);
                    // The content is drawn at its original bounds under a scaled canvas, so it
                    // shrinks into the smaller bitmap.
                    canvas.scale(scaleFactor, scaleFactor);
                    resultScale = scaleFactor;

                    final Drawable mutate = content.mutate();

                    mutate.setBounds(originalBounds);
                    mutate.draw(canvas);

                    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setDither(true);

                    // Here the blur radius is the raw getPivotX(), not the dp-converted
                    // blurRadius, scaled like the content so draw's stretch restores it.
                    if (config.getPivotX() > 0) {
                        paint.setMaskFilter(new BlurMaskFilter(config.getPivotX() * scaleFactor, NORMAL));
                    }

                    final int[] offsetXY = new int[2];
                    // extractAlpha keeps only the content's alpha channel, blurred by the mask
                    // filter when one is set.
                    final Bitmap alpha = contentBitmap.extractAlpha(paint, offsetXY);

                    result = Bitmap.createBitmap(alpha.getWidth(), alpha.getHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas resultCanvas = new Canvas(result);
                    resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // Colors the alpha silhouette with shadowPaint, so its color and config alpha
                    // become part of the bitmap.
                    resultCanvas.drawBitmap(alpha, 0, 0, shadowPaint);
                }
                break;
        }
        if (result != null) {
            // Only the first bitmap fades in; later ones replace it without animation. The redraw
            // is posted to the main looper rather than invalidating from this thread.
            final boolean animate = shadowBitmap == null;
            shadowBitmapScale = resultScale;
            shadowBitmap = result;
            if (animate) {
                startAlphaAnimation();
            }
            mainHandler.sendEmptyMessage(1);
        }
        final long now = System.currentTimeMillis();
        log.debug("generateShadow duration: {} ms", now - startTime);
    }

    private boolean hasBlur() {
        return config.isVisible()
                && config.getPivotX() > 0;
    }

    private Bitmap createPaddedBitmap() {
        final float offset = (blurRadius * scale) * 3;

        final RectF adjustedBounds = new RectF();
        fillBounds(adjustedBounds);
        adjustedBounds.right += offset * 2;
        adjustedBounds.bottom += offset * 2;

        adjustedBounds.offsetTo(0, 0);

        final int boundsWidth = (int) adjustedBounds.width();
        final int boundsHeight = (int) adjustedBounds.height();

        return Bitmap.createBitmap(boundsWidth, boundsHeight, Bitmap.Config.ARGB_8888);
    }

    private void drawShadowShape(final Bitmap bitmap) {
        final float offset = (blurRadius * scale) * 3;
        final Canvas canvas = new Canvas(bitmap);

        final RectF maskBounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        maskBounds.inset(offset, offset);
        final float fCornerRadius = cornerRadius * scale;
        canvas.drawRoundRect(maskBounds, fCornerRadius, fCornerRadius, shadowPaint);
    }

    private Bitmap scaleBitmap(final Bitmap input, final float scale) {
        final int height = input.getHeight();
        final int width = input.getWidth();

        final Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        return Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);
    }

    /**
     * Blurs the input with ScriptIntrinsicBlur at radius blurFactor into a new ARGB_8888 bitmap of
     * the same size. The RenderScript context is destroyed in every case, and an
     * RSRuntimeException returns the input unchanged.
     */
    @TargetApi(VERSION_CODES.JELLY_BEAN_MR1)
    private Bitmap blurRenderScript(final Bitmap input, final float blurFactor) {
        RenderScript rs = null;
        Bitmap result = input;
        try {
            rs = RenderScript.create(context);

            final ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            final Allocation blurInput = Allocation.createFromBitmap(rs, input);
            blurScript.setRadius(blurFactor);
            blurScript.setInput(blurInput);

            result = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);

            final Allocation blurOutput = Allocation.createFromBitmap(rs, result);
            blurScript.forEach(blurOutput);

            blurOutput.copyTo(result);
            rs.finish();
        } catch (final RSRuntimeException e) {
            log.warn("Error during renderscript blur: {}", e.getMessage());
            return input;
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
        return result;
    }

    /**
     * Follows the same steps as blurRenderScript using the support-library classes, for devices
     * below API 17.
     */
    private Bitmap blurSupportRenderScript(final Bitmap input, final float blurFactor) {
        android.support.v8.renderscript.RenderScript rs = null;

        Bitmap result = input;
        try {
            rs = android.support.v8.renderscript.RenderScript.create(context);

            final android.support.v8.renderscript.ScriptIntrinsicBlur blurScript = android.support.v8.renderscript
                    .ScriptIntrinsicBlur
                    .create(rs, android.support.v8.renderscript.Element.U8_4(rs));
            final android.support.v8.renderscript.Allocation blurInput = android.support.v8.renderscript.Allocation
                    .createFromBitmap(rs, input);
            blurScript.setRadius(blurFactor);
            blurScript.setInput(blurInput);

            result = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);

            final android.support.v8.renderscript.Allocation blurOutput = android.support.v8.renderscript.Allocation
                    .createFromBitmap(rs, result);
            blurScript.forEach(blurOutput);

            blurOutput.copyTo(result);
            rs.finish();
        } catch (final android.support.v8.renderscript.RSRuntimeException e) {
            log.warn("Error during support renderscript blur: {}", e.getMessage());
            return input;
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
        return result;
    }

    private void startAlphaAnimation() {
        mainHandler.sendEmptyMessage(3);
    }

    /**
     * Takes effect on the next generation and does not queue one itself.
     */
    public void setShadowMode(final ShadowMode shadowMode) {
        this.shadowMode = shadowMode;
    }

    /**
     * Hides or shows the shadow without discarding the generated bitmap.
     */
    public void setSuppressed(final boolean suppressed) {
        this.suppressed = suppressed;
        invalidateSelf();
    }

    /**
     * Lets the fade-in ObjectAnimator drive applyAlpha, so each animated value updates the paint
     * and redraws.
     */
    private static class AlphaProperty extends Property<ShadowDrawable, Integer> {

        AlphaProperty() {
            super(Integer.class, "AlphaProperty");
        }

        @Override
        public Integer get(final ShadowDrawable object) {
            return object.alpha;
        }

        @Override
        public void set(final ShadowDrawable object, final Integer value) {
            object.applyAlpha(value);
        }

    }

}
