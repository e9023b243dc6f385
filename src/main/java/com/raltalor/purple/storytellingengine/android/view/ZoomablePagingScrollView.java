package com.raltalor.purple.storytellingengine.android.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;

/**
 * Scrolls its content, the first child, in the directions of its {@link ScrollingOptions} and
 * zooms it by pinching between the minimum and maximum zoom factor. With paging enabled, a scroll
 * comes to rest on a whole page, one view size, of the content.
 */
public class ZoomablePagingScrollView extends FrameLayout {

    private final ScrollingOptions scrollingOptions;

    private final float minZoomFactor;

    private final float maxZoomFactor;

    private final GestureDetector gestureDetector;

    private final ScaleGestureDetector scaleGestureDetector;

    private float zoomFactor = 1f;

    public ZoomablePagingScrollView(Context context, ScrollingOptions scrollingOptions, float minZoomFactor, float maxZoomFactor) {
        super(context);
        this.scrollingOptions = scrollingOptions;
        this.minZoomFactor = minZoomFactor;
        this.maxZoomFactor = maxZoomFactor;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollTo(getScrollX() + (int) distanceX, getScrollY() + (int) distanceY);
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomFactor = Math.max(ZoomablePagingScrollView.this.minZoomFactor,
                        Math.min(ZoomablePagingScrollView.this.maxZoomFactor, zoomFactor * detector.getScaleFactor()));
                applyZoom();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                post(ZoomScrollRunnable.create(ZoomablePagingScrollView.this));
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setPivotX(0f);
        child.setPivotY(0f);
        child.addOnLayoutChangeListener(LayoutChangeListener.create(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes over a gesture once it is a pinch or once it moves farther than a tap.
        scaleGestureDetector.onTouchEvent(event);
        return scaleGestureDetector.isInProgress()
                || gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        if (!scaleGestureDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            settleScroll();
        }
        return true;
    }

    /**
     * Keeps the scroll position within the content and the directions the options allow.
     */
    @Override
    public void scrollTo(int x, int y) {
        final View content = getChildAt(0);
        if (content == null) {
            return;
        }
        final ScrollingOptions.ScrollingDirection direction = scrollingOptions.getDirection();
        final boolean scrollsX = direction == ScrollingOptions.ScrollingDirection.X || direction == ScrollingOptions.ScrollingDirection.X_Y;
        final boolean scrollsY = direction == ScrollingOptions.ScrollingDirection.Y || direction == ScrollingOptions.ScrollingDirection.X_Y;
        final int maxX = Math.max(0, (int) (content.getWidth() * zoomFactor) - getWidth());
        final int maxY = Math.max(0, (int) (content.getHeight() * zoomFactor) - getHeight());
        super.scrollTo(scrollsX ? Math.max(0, Math.min(maxX, x)) : 0, scrollsY ? Math.max(0, Math.min(maxY, y)) : 0);
    }

    private void applyZoom() {
        final View content = getChildAt(0);
        if (content != null) {
            content.setScaleX(zoomFactor);
            content.setScaleY(zoomFactor);
            scrollTo(getScrollX(), getScrollY());
        }
    }

    /**
     * Brings the scroll position to rest: within the content, and on a whole page with paging.
     */
    void settleScroll() {
        if (scrollingOptions.isPagingEnabled()) {
            scrollTo(Math.round(getScrollX() / (float) getWidth()) * getWidth(),
                    Math.round(getScrollY() / (float) getHeight()) * getHeight());
        } else {
            scrollTo(getScrollX(), getScrollY());
        }
    }

    /**
     * A new size of the content moves the scroll position back within it.
     */
    void onContentLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            settleScroll();
        }
    }
}
