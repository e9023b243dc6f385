/*
 * Create-action behind observeDownloadState. It registers a DownloadListener for the current issue
 * with the issue content manager without starting a download, so an already running or queued
 * download reports its final state to the emitter and its progress to stateSubject.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;

import rx.Emitter;

final class DownloadObservableSetup implements rx.functions.Action1 {

    private final IssueContentLoaderPresenter presenter;

    private DownloadObservableSetup(final IssueContentLoaderPresenter presenter) {
        this.presenter = presenter;
    }

    static rx.functions.Action1 create(final IssueContentLoaderPresenter presenter) {
        return new DownloadObservableSetup(presenter);
    }

    @Override
    public void call(final Object o) {
        final Emitter<Pair<ContentPackage, DownloadState>> emitter = (Emitter<Pair<ContentPackage, DownloadState>>) o;
        final ContentManagerListener listener = new IssueContentLoaderPresenter.DownloadListener(presenter.issue, emitter, presenter.stateSubject);
        // The cancellation is set before the listener is registered, so the listener is never
        // attached without cleanup that will remove it on unsubscribe.
        emitter.setCancellation(DownloadListenerRemover.create(presenter, listener));
        presenter.issueContentManager.addListener(listener);
    }
}
