/*
 * Rx success callback that receives the file URI string produced upstream and hands it to the
 * shared image loader, which displays it in the holder's thumbnail view.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.raltalor.purple.android.commons.ui.ImageLoaderOptions;
import com.raltalor.purple.android.presenter.storytelling.ImageLoaderProvider;

import rx.functions.Action1;

final class ThumbnailSuccessAction implements Action1 {

    private final TocViewHolder holder;

    private ThumbnailSuccessAction(final TocViewHolder holder) {
        this.holder = holder;
    }

    static Action1 create(final TocViewHolder holder) {
        return new ThumbnailSuccessAction(holder);
    }

    @Override
    public void call(final Object o) {
        // resetViewBeforeLoading clears the recycled view's previous image before the new one
        // arrives, so a reused row does not briefly show another node's thumbnail.
        final DisplayImageOptions options = ImageLoaderOptions.createDisplayOptions()
                .resetViewBeforeLoading(true)
                .build();
        ImageLoaderProvider.getImageLoader().displayImage((String) o, holder.thumbnail, options);
    }
}
