package com.raltalor.purple.storytellingengine.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the views of a container's widgets by their frames. A child with
 * {@link ContainerLayoutParams} has its size and position in stage units, multiplied by the
 * container's scale; any other child is sized in pixels and sits at the top left.
 */
@SuppressLint("ViewConstructor")
public class WidgetContainerView extends ViewGroup {

    private final Rect contentBounds = new Rect();

    private float scale;

    public WidgetContainerView(Context context) {
        super(context);
    }

    public void setScale(float scale) {
        if (this.scale != scale) {
            this.scale = scale;
            requestLayout();
        }
    }

    /**
     * Gives the area that the stage-unit frames are laid out in, the whole view by default.
     */
    protected void getContentBounds(int width, int height, Rect outBounds) {
        outBounds.set(0, 0, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        getContentBounds(width, height, contentBounds);
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final ViewGroup.LayoutParams lp = child.getLayoutParams();
                final boolean scaled = lp instanceof ContainerLayoutParams;
                child.measure(childMeasureSpec(lp.width, scaled ? contentBounds.width() : width, scaled),
                        childMeasureSpec(lp.height, scaled ? contentBounds.height() : height, scaled));
            }
        }
    }

    /**
     * Truncates like {@link AbstractWidgetController#measure}: a width of 200 at scale 1.5 gives
     * 300 px.
     */
    private int childMeasureSpec(int size, int parentSize, boolean scaled) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
        } else if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(scaled ? (int) (size * scale) : size, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        getContentBounds(r - l, b - t, contentBounds);
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final ViewGroup.LayoutParams lp = child.getLayoutParams();
                int left = 0;
                int top = 0;
                if (lp instanceof ContainerLayoutParams) {
                    left = contentBounds.left + (int) (((ContainerLayoutParams) lp).x * scale);
                    top = contentBounds.top + (int) (((ContainerLayoutParams) lp).y * scale);
                }
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    /**
     * The frame of a widget in stage units: its size (or MATCH_PARENT) and its position within
     * the container.
     */
    public static class ContainerLayoutParams extends ViewGroup.LayoutParams {

        public int x;

        public int y;

        public ContainerLayoutParams(int width, int height, int x, int y) {
            super(width, height);
            this.x = x;
            this.y = y;
        }
    }
}
