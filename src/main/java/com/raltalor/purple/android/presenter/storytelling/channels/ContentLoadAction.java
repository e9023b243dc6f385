/*
 * Subscriber callback for the fragment's setBundle. When the kiosk observable emits the issue, it
 * builds a pager fragment for that issue and the pending bundle, places it in the child container
 * and records an issue-open tracking event. It reads the fragment's package-private factory and
 * tracking service and its current presenter.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.TocSettings;
import com.raltalor.purple.android.presenter.storytelling.tracking.events.issue.IssueEvent;

import rx.functions.Action1;

final class ContentLoadAction implements Action1<Object> {
    private final ChannelArticleContentLoaderFragment fragment;
    private final ContentBundle bundle;
    private final FragmentManager manager;

    private ContentLoadAction(ChannelArticleContentLoaderFragment fragment, ContentBundle bundle, FragmentManager manager) {
        this.fragment = fragment;
        this.bundle = bundle;
        this.manager = manager;
    }

    public static Action1<Object> create(ChannelArticleContentLoaderFragment fragment, ContentBundle bundle, FragmentManager manager) {
        return new ContentLoadAction(fragment, bundle, manager);
    }

    @Override
    public void call(Object value) {
        // The emitted value must be an Issue, since any other type throws ClassCastException here.
        Issue issue = (Issue) value;
        final TocSettings tocSettings = issue.getPublication().getTocSettings();
        // The page list comes from the fragment's current presenter, which must be an
        // IssueContentLoaderPresenter at this point; the issue's TOC style and page-label setting
        // are passed straight through to the factory.
        final Fragment pagerFragment = this.fragment.storytellingFragmentFactory.createContentFragment(issue.getUniqueId(), ((IssueContentLoaderPresenter) this.fragment.getCurrentPresenter()).getPages(), issue.getAlias(), issue.getPublication().getId(), this.bundle, true, tocSettings.getTocStyle(), tocSettings.isTocPageLabelsEnabled());
        // replace removes whatever fragment the container holds, so a later emission swaps the
        // pager instead of adding a second one.
        this.manager.beginTransaction().replace(AppResources.IdIds.container_fragment, pagerFragment).commit();
        this.fragment.presenterTrackingService.trackEvent(new IssueEvent(issue.getIssueId(), issue.getDisplayName()));
    }
}
