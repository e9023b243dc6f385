package com.raltalor.purple.android.app.purple;

/**
 * Implemented by a fragment that pages through issues, so that its children can jump to a page of
 * the issue it shows.
 */
public interface PageIndicator {

    /**
     * Shows the page with the given index.
     *
     * @param position
     *     the index of the page
     */
    void postPageChange(int position);

    /**
     * @return the id of the issue shown at the moment
     */
    String getCurrentIssueId();

}
