/*
 * Error callback for the presenter's loading chain. It logs the error with its stack trace, sends
 * a content-viewed event when a tracking service is set, then reports the failure. With a view
 * attached it shows the error message; without one it emits null on contentBundleSubject instead.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.presenter.PresenterTrackingService;
import com.raltalor.purple.android.presenter.storytelling.tracking.events.issue.ContentViewedEvent;

import rx.functions.Action1;

final class IssuePagerErrorHandler implements Action1 {

    private final IssuePagerPresenter presenter;

    private IssuePagerErrorHandler(final IssuePagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(final IssuePagerPresenter presenter) {
        return new IssuePagerErrorHandler(presenter);
    }

    @Override
    public void call(final Object object) {
        final Throwable e = (Throwable) object;
        IssuePagerPresenter.logger.error(e.getMessage(), e);
        PresenterTrackingService service = this.presenter.trackingService;
        // Tracking is optional; the event carries the configured issue id and title.
        if (service != null) {
            String id = this.presenter.configuration.getIssueId();
            String title = this.presenter.configuration.getIssueTitle();
            service.trackEvent(new ContentViewedEvent(id, title));
        }
        if (this.presenter.view != null) {
            this.presenter.view.showErrorMessage();
        } else {
            // Only reached when no view is attached.
            this.presenter.contentBundleSubject.onNext(null);
        }
    }
}
