package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.commons.ui.ImageLoaderOptions;
import com.raltalor.purple.android.kiosk.purple.KioskImageLoader;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;

import rx.functions.Action1;

/**
 * Carries the holder into an Rx callback so each loaded thumbnail URL is shown in that holder's
 * image view.
 */
final class PageLoadAction implements Action1<String> {

    private final PageThumbnailHolder cache;

    private PageLoadAction(PageThumbnailHolder cache) {
        this.cache = cache;
    }

    public static Action1<String> create(final PageThumbnailHolder cache) {
        return new PageLoadAction(cache);
    }

    @Override
    public void call(final String value) {

        KioskImageLoader imageLoader = KioskImageLoader.getInstance();
        // the image loader is set up lazily on first use
        if (!imageLoader.isInited()) {
            // Double-checked under the class lock so the loader is set up only
            // once even if several holders bind at the same time.
            synchronized (KioskImageLoader.class) {
                if (!imageLoader.isInited()) {
                    PurpleKioskContext.initImageCache(cache.itemView.getContext());
                }
            }
        }
        imageLoader.displayImage(value, cache.thumbnailView, ImageLoaderOptions.createDisplayOptions().build());

    }

}
