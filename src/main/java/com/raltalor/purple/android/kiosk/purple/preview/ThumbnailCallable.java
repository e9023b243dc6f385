/*
 * Builds a page thumbnail file off the main thread. The URL is passed through
 * LinkUtils.stripScheme and used as a path under the holder's thumbnailFile. That folder and the
 * holder's image-view context go to MiscUtils.resolveDensityFile. The holder's fields are read
 * when call runs, not when the callable is created.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.commons.ui.LinkUtils;
import com.raltalor.purple.android.commons.ui.MiscUtils;

import java.io.File;
import java.util.concurrent.Callable;

final class ThumbnailCallable implements Callable<File> {
    private final PageThumbnailHolder holder;
    private final String url;

    private ThumbnailCallable(PageThumbnailHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    public static Callable<File> create(PageThumbnailHolder holder, String url) {
        return new ThumbnailCallable(holder, url);
    }

    @Override
    public File call() throws Exception {
        File folder = new File(holder.thumbnailFile, LinkUtils.stripScheme(url));
        return MiscUtils.resolveDensityFile(holder.thumbnailView.getContext(), folder);
    }
}
