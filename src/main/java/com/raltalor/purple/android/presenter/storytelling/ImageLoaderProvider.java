package com.raltalor.purple.android.presenter.storytelling;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The {@link ImageLoader} of the storytelling presenter, kept apart from the app's loader so it
 * can have its own cache.
 */
public class ImageLoaderProvider extends ImageLoader {

    /**
     * volatile so a thread that reads a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile ImageLoaderProvider instance = null;

    public static ImageLoaderProvider getImageLoader() {
        if (instance == null) {
            synchronized (ImageLoaderProvider.class) {
                if (instance == null) {
                    instance = new ImageLoaderProvider();
                }
            }
        }
        return instance;
    }
}
