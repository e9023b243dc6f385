/*
 * Create-action behind observeDownloadProgress, which startDownload subscribes to on the io
 * scheduler. It wires a DownloadListener into the issue content manager, then asks the manager to
 * download the issue, so the end state reaches the emitter and progress reaches stateSubject.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.DownloadState;

import rx.Emitter;

final class DownloadProgressSetup implements rx.functions.Action1 {

    private final IssueContentLoaderPresenter presenter;

    private DownloadProgressSetup(final IssueContentLoaderPresenter presenter) {
        this.presenter = presenter;
    }

    static rx.functions.Action1 create(final IssueContentLoaderPresenter presenter) {
        return new DownloadProgressSetup(presenter);
    }

    @Override
    public void call(final Object o) {
        final Emitter<Pair<ContentPackage, DownloadState>> emitter = (Emitter<Pair<ContentPackage, DownloadState>>) o;
        final ContentManagerListener listener = new IssueContentLoaderPresenter.DownloadListener(presenter.issue, emitter, presenter.stateSubject);
        emitter.setCancellation(DownloadListenerRegistrar.create(presenter, listener));
        presenter.issueContentManager.addListener(listener);
        // download is called only after addListener, so events the new download raises from its
        // start reach the listener.
        presenter.issueContentManager.download(presenter.issue);
    }
}
