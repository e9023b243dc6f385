/*
 * Tracking event of type "PRESENTER_PAGE" that records which page of which content is shown,
 * storing each detail as a string parameter taken from the given Content.
 */
package com.raltalor.purple.android.presenter.storytelling.page;

import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.presenter.tracking.EventTrackingPresenter;

public class PageArguments extends EventTrackingPresenter {

    public PageArguments(final String contentId, final String contentName, final Content content) {
        super("PRESENTER_PAGE");
        putParameter("CONTENT_ID", contentId);
        putParameter("CONTENT_NAME", contentName);
        putParameter("PAGE_ID", content.getId());
        putParameter("PAGE_ALIAS", content.getAlias());
        putParameter("PAGE_LABEL", content.getPageLabel());
        // The numeric index and page number are stored as text, and the title and section lists
        // are each reduced to one localized value by BundleLoader.
        putParameter("PAGE_INDEX", String.valueOf(content.getPageIndex()));
        putParameter("PAGE_NUMBER", String.valueOf(content.getPageNumber()));
        putParameter("PAGE_TITLE", BundleLoader.localizedValue(content.getTitles()));
        putParameter("PAGE_SECTION", BundleLoader.localizedValue(content.getSections()));
    }

}
