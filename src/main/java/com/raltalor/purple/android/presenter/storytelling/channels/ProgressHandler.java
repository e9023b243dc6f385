/*
 * Main-thread subscriber to stateSubject. It passes the negated indeterminate flag and the percent
 * to view.updateProgress, so a DownloadListener tick of (true, 42) becomes updateProgress(false,
 * 42).
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

final class ProgressHandler implements rx.functions.Action1 {

    private final IssueContentLoaderView view;

    private ProgressHandler(final IssueContentLoaderView view) {
        this.view = view;
    }

    static rx.functions.Action1 create(final IssueContentLoaderView view) {
        return new ProgressHandler(view);
    }

    @Override
    public void call(final Object o) {
        final ProgressState state = (ProgressState) o;
        view.updateProgress(!state.isIndeterminate(), state.getPercent());
    }
}
