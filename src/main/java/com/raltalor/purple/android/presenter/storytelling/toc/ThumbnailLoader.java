/*
 * Background Callable that turns a thumbnail link into a local file. It strips the link's scheme,
 * asks the holder's content provider for the absolute path and passes that file to
 * MiscUtils.resolveDensityFile, using the thumbnail view's context. TocViewHolder runs it on the
 * io scheduler and feeds its result to FileUriMapper.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import com.raltalor.purple.android.commons.ui.LinkUtils;
import com.raltalor.purple.android.commons.ui.MiscUtils;

import java.io.File;
import java.util.concurrent.Callable;

final class ThumbnailLoader implements Callable {

    private final TocViewHolder holder;

    private final String path;

    private ThumbnailLoader(final TocViewHolder holder, final String path) {
        this.holder = holder;
        this.path = path;
    }

    static Callable create(final TocViewHolder holder, final String path) {
        return new ThumbnailLoader(holder, path);
    }

    @Override
    public Object call() throws Exception {
        // The work runs off the main thread, so only the view's context is read here and no view
        // is changed.
        final File thumbnailResource = new File(
                holder.contentProvider.getAbsolutePath(LinkUtils.stripScheme(path)));
        return MiscUtils.resolveDensityFile(holder.thumbnail.getContext(), thumbnailResource);
    }
}
