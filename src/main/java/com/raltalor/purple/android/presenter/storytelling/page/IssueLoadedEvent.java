package com.raltalor.purple.android.presenter.storytelling.page;

import com.raltalor.purple.android.presenter.tracking.EventTrackingPresenter;

import java.util.Map;

/**
 * Tracking event for an issue loaded in the presenter, with the properties of the issue and its
 * publication as further parameters.
 */
public class IssueLoadedEvent extends EventTrackingPresenter {

    public IssueLoadedEvent(final String contentId, final String contentName, final Map<String, String> properties) {
        super("PRESENTER_ISSUE_LOADED");
        putParameter("CONTENT_ID", contentId);
        putParameter("CONTENT_NAME", contentName);
        for (Map.Entry<String, String> property : properties.entrySet()) {
            putParameter(property.getKey(), property.getValue());
        }
    }
}
