package com.raltalor.purple.android.kiosk.purple.preview;

import rx.functions.Action1;

/**
 * Carries the holder into an Rx callback so the static onThumbnailLoaded knows which holder each
 * value is for.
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

        PageThumbnailHolder.onThumbnailLoaded(cache, value);

    }

}
