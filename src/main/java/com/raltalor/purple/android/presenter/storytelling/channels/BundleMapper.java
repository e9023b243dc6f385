package com.raltalor.purple.android.presenter.storytelling.channels;

import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.content.ContentProvider;

/**
 * Stateless, so one shared instance serves every load. It maps a content provider to the
 * observable returned by BundleLoader.load.
 */
final class BundleMapper implements rx.functions.Func1 {

    private static final BundleMapper INSTANCE = new BundleMapper();

    private BundleMapper() {
        
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object contentProvider) {
        return BundleLoader.load((ContentProvider) contentProvider);
    }
}
