package com.raltalor.purple.storytellingengine.android.view;

/**
 * Zoom runnable.
 */
final class ZoomScrollRunnable implements Runnable {

    /** Zoomable paging scroll view. */
    private final ZoomablePagingScrollView scrollView;

    /**
     * Constructor.
     *
     * @param scrollView    zoomable paging scroll view
     */
    private ZoomScrollRunnable(ZoomablePagingScrollView scrollView) {
        // Only the view is held, so the runnable carries no other state between runs.
        this.scrollView = scrollView;
    }

    /**
     * Create and return new runnable instance.
     *
     * @param scrollView    zoomable paging scroll view
     * @return new runnable instance
     */
    public static Runnable create(ZoomablePagingScrollView scrollView) {
        return new ZoomScrollRunnable(scrollView);
    }

    @Override
    public void run() {
        // Each run settles the scroll of the stored view.
        scrollView.settleScroll();
    }

}
