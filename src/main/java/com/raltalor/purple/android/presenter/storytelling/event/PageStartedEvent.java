package com.raltalor.purple.android.presenter.storytelling.event;

/**
 * Posted when the engine of a page is ready and the page starts.
 */
public class PageStartedEvent {

    private final int pageIndex;

    public PageStartedEvent(final int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
