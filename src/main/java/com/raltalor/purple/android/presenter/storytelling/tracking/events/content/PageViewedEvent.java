/*
 * Builds the page-tracking record PRESENTER_PAGE_VIEWED for one page. The constructor puts the
 * content's id and name, then copies the page's fields from the given Content into parameters.
 */
package com.raltalor.purple.android.presenter.storytelling.tracking.events.content;

import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.presenter.tracking.PageTrackingPresenter;

/**
 * Tracking of the view of one page of a content, with the same parameters as
 * {@link com.raltalor.purple.android.presenter.storytelling.page.PageArguments}.
 */
public class PageViewedEvent extends PageTrackingPresenter {

    public PageViewedEvent(final String contentId, final String contentName, final Content content) {
        super("PRESENTER_PAGE_VIEWED");
        putParameter("CONTENT_ID", contentId);
        putParameter("CONTENT_NAME", contentName);
        putParameter("PAGE_ID", content.getId());
        putParameter("PAGE_ALIAS", content.getAlias());
        putParameter("PAGE_LABEL", content.getPageLabel());
        // Index and number go in as their String.valueOf text, so an index of 3 is stored as "3".
        putParameter("PAGE_INDEX", String.valueOf(content.getPageIndex()));
        putParameter("PAGE_NUMBER", String.valueOf(content.getPageNumber()));
        // Title and section are not put as they stand; each passes through
        // BundleLoader.localizedValue first.
        putParameter("PAGE_TITLE", BundleLoader.localizedValue(content.getTitles()));
        putParameter("PAGE_SECTION", BundleLoader.localizedValue(content.getSections()));
    }
}
