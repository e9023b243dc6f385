/*
 * Error callback for the same subscription; it only logs a warning with the fragment's issue id,
 * and the user sees no message.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import rx.functions.Action1;

final class ErrorAction implements Action1<Throwable> {
    private final ChannelArticleContentLoaderFragment fragment;

    private ErrorAction(ChannelArticleContentLoaderFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(ChannelArticleContentLoaderFragment fragment) {
        return new ErrorAction(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        // SLF4J treats a throwable passed after the placeholder arguments as the exception and
        // logs its stack trace.
        ChannelArticleContentLoaderFragment.logger.warn("Could not open issue pager for article: {}", fragment.issueId, throwable);
    }
}
