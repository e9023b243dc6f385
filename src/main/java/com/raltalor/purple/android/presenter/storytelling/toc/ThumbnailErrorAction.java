/*
 * Rx error callback for thumbnail loading that logs the failure through the view holder's logger
 * and clears the holder's thumbnail image.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import rx.functions.Action1;

final class ThumbnailErrorAction implements Action1 {

    private final TocViewHolder holder;

    private ThumbnailErrorAction(final TocViewHolder holder) {
        this.holder = holder;
    }

    static Action1 create(final TocViewHolder holder) {
        return new ThumbnailErrorAction(holder);
    }

    @Override
    public void call(final Object o) {
        // Used as the error slot of subscribe, so the argument is always the Throwable raised
        // upstream.
        final Throwable throwable = (Throwable) o;
        TocViewHolder.LOG.error(throwable.getMessage(), throwable);
        holder.thumbnail.setImageDrawable(null);
    }
}
