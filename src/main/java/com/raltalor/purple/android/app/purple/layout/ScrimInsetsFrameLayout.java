/*
 * A FrameLayout that takes the system-window insets, pads its content by them, and paints a solid
 * coloured bar as tall as the top inset. init creates that bar as a child view with a derived
 * colour and adds it at height 0. fitSystemWindows stores the insets, sizes the bar, reapplies the
 * current show or hide state and tells an optional callback. onLayout pins the bar to the top-left
 * and keeps it in front. showScrim and hideScrim switch the top padding and the bar's visibility;
 * before any insets arrive they only record the wanted state, which fitSystemWindows applies
 * later.
 */
package com.raltalor.purple.android.app.purple.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ui.ColorUtils2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScrimInsetsFrameLayout extends FrameLayout {

    private static final Logger LOG = LoggerFactory.getLogger(ScrimInsetsFrameLayout.class);

    /**
     * Last insets received, or null until fitSystemWindows first runs; while null, showScrim and
     * hideScrim change only the flag below.
     */
    private Rect insets;

    /**
     * Wanted bar state, kept even before insets exist so fitSystemWindows can apply it when they
     * arrive.
     */
    private boolean scrimVisible = true;

    private final Rect tempRect = new Rect();

    /**
     * Coloured child covering the top inset; created and added in init.
     */
    private View scrimView;

    private InsetsCallback insetsCallback;

    public ScrimInsetsFrameLayout(final Context context) {
        super(context);
        init(context, null, 0);
    }

    public ScrimInsetsFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated children are added after the bar that init created, so the bar is moved to the
        // front again to draw above them.
        scrimView.bringToFront();
    }

    @Override
    protected boolean fitSystemWindows(final Rect insets) {
        // Stored as a copy, so later show and hide calls use these values whatever happens to the
        // caller's Rect.
        this.insets = new Rect(insets);
        final ViewGroup.LayoutParams layoutParams = scrimView.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        // The bar is exactly as tall as the top inset, so a 24 px top inset gives a 24 px bar.
        layoutParams.height = insets.top;
        scrimView.setLayoutParams(layoutParams);
        scrimView.requestLayout();
        // Reapplying the stored state also sets the padding from the new insets.
        if (scrimVisible) {
            showScrim();
        } else {
            hideScrim();
        }
        ViewCompat.postInvalidateOnAnimation(this);

        if (insetsCallback != null) {
            insetsCallback.onInsetsChanged(insets);
        }
        return true; // True since we consume the insets
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
            final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Pins the bar to the top-left corner at its measured size, whatever position FrameLayout
        // gave it, and keeps it above the other children.
        scrimView.layout(0, 0, scrimView.getMeasuredWidth(), scrimView.getMeasuredHeight());
        scrimView.bringToFront();
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnInsetsCallback(final InsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

    public void showScrim() {
        if (insets != null) {
            // Full padding keeps content clear of every inset while the bar fills the top strip.
            setPadding(insets.left, insets.top, insets.right, insets.bottom);
            scrimView.setVisibility(View.VISIBLE);
        }
        scrimVisible = true;
    }

    public void hideScrim() {
        if (insets != null) {
            // The left, right and bottom insets are kept, so only the top edge lets content extend
            // into the inset area.
            setPadding(insets.left, 0, insets.right, insets.bottom);
            scrimView.setVisibility(View.GONE);
        }
        scrimVisible = false;
    }

    private void init(final Context context, final AttributeSet attrs,
                      final int defStyle) {
        final TypedArray t = context.obtainStyledAttributes(attrs, AppResources.Styleable.ScrimInsetsView, defStyle, 0);
        if (t != null) {
            // Falls back to colour 0 when the attribute is not set.
            final int color = t.getColor(AppResources.Styleable.ScrimInsetsView_appInsetForeground, 0);
            // The attribute colour is passed to ColorUtils2 with alpha 1.0 and then a brightness
            // factor of 0.8 before it becomes the bar colour.
            final int scrimColor = ColorUtils2.scaleBrightness(ColorUtils2.applyAlpha(color, 1.0f), 0.8f);
            t.recycle();

            // The layout itself paints nothing; the colour comes from the bar child.
            setWillNotDraw(true);
            scrimView = new View(getContext());
            scrimView.setId(android.R.id.statusBarBackground);
            scrimView.setBackgroundColor(scrimColor);
            // Height starts at 0 and becomes the top inset in fitSystemWindows.
            addView(scrimView, LayoutParams.MATCH_PARENT, 0);

            // Children may draw into the padding and beyond the bounds, so content can show under
            // the inset area.
            setClipChildren(false);
            setClipToPadding(false);
        }
    }

    /**
     * Called on every fitSystemWindows, after the bar has been resized, with the insets passed to
     * that call.
     */
    public interface InsetsCallback {

        void onInsetsChanged(Rect insets);
    }
}
