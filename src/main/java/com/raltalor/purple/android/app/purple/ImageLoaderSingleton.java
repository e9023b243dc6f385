package com.raltalor.purple.android.app.purple;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * {@link ImageLoader} singleton.
 */
public class ImageLoaderSingleton extends ImageLoader{

    /**
     * volatile so a thread that reads a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile ImageLoaderSingleton instance = null;


    /**
     * Lazily creates the one shared loader; every caller gets the same object.
     */
    public static ImageLoaderSingleton getInstance() {
        // Double check locking pattern
        if (instance == null) { // Check for the first time
            synchronized (ImageLoaderSingleton.class) {   // Check for the second time.
                // if there is no instance available... create new one
                if (instance == null) {
                    instance = new ImageLoaderSingleton();
                }
            }
        }

        return instance;
    }
}
