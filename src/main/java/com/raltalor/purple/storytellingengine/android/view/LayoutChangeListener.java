package com.raltalor.purple.storytellingengine.android.view;

import android.view.View;

/**
 * Forwards layout changes to the zoomable paging scroll view.
 */
final class LayoutChangeListener implements View.OnLayoutChangeListener {

    /** Zoomable paging scroll view. */
    private final ZoomablePagingScrollView scrollView;

    /**
     * Constructor.
     *
     * @param scrollView    zoomable paging scroll view
     */
    private LayoutChangeListener(ZoomablePagingScrollView scrollView) {
        // The constructor is private, so create is the only way to obtain an instance.
        this.scrollView = scrollView;
    }

    /**
     * Create and return new on layout change listener instance.
     *
     * @param scrollView    zoomable paging scroll view
     * @return new on layout change listener instance
     */
    public static View.OnLayoutChangeListener create(ZoomablePagingScrollView scrollView) {
        return new LayoutChangeListener(scrollView);
    }

    @Override
    public void onLayoutChange(View v,
                               int left,
                               int top,
                               int right,
                               int bottom,
                               int oldLeft,
                               int oldTop,
                               int oldRight,
                               int oldBottom) {
        // All nine arguments go through unchanged and in the same order, together with the stored
        // view. The listener filters nothing, so every callback it receives is forwarded.
        scrollView.onContentLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }

}
