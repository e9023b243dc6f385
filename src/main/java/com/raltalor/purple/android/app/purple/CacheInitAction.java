/*
 * Builds and installs the image loader configuration. It ensures an "appImageCache" folder inside
 * the application's cache directory and wraps it in an unlimited disk cache. It then initializes
 * the shared ImageLoaderSingleton with that cache and the default display options.
 * CacheInitializer runs it on an I/O thread.
 */
package com.raltalor.purple.android.app.purple;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raltalor.purple.android.commons.ui.ImageLoaderOptions;

import java.io.File;

import rx.functions.Action0;

final class CacheInitAction implements Action0 {
    private final CacheInitializer initializer;

    private CacheInitAction(CacheInitializer initializer) {
        this.initializer = initializer;
    }

    public static Action0 create(CacheInitializer initializer) {
        return new CacheInitAction(initializer);
    }

    @Override
    public void call() {
        File cacheDir = initializer.application.getCacheDir();
        File appImageCacheDir = new File(cacheDir, "appImageCache");
        // On first run this creates the folder and any missing parents; later runs find it and
        // skip this step.
        if (!appImageCacheDir.exists()) {
            appImageCacheDir.mkdirs();
        }
        UnlimitedDiskCache discCache =
                new UnlimitedDiskCache(appImageCacheDir);
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(initializer.application)
                .defaultDisplayImageOptions(ImageLoaderOptions.createDisplayOptions().build())
                .diskCache(discCache)
                .build();
        ImageLoaderSingleton.getInstance().init(configuration);
    }
}
