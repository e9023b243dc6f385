package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nullable;

import org.apache.commons.io.IOUtils;

/**
 * Loads the bitmaps of an instance's content through its content provider. Bitmaps are kept in
 * the engine's cache under their file path, so content of different instances does not mix.
 */
public class BitmapLoadingService {

    private final LruCache<String, Bitmap> resourceCache;

    private final StorytellingInstance instance;

    public BitmapLoadingService(LruCache<String, Bitmap> resourceCache, StorytellingInstance instance) {
        this.resourceCache = resourceCache;
        this.instance = instance;
    }

    /**
     * Returns the bitmap of the content file at the path, or null if the file is no image.
     */
    @Nullable
    public Bitmap loadBitmap(String path) throws IOException {
        final ContentProvider contentProvider = instance.getConfig().getContentProvider();
        final String key = contentProvider.getPath(path);
        Bitmap bitmap = resourceCache.get(key);
        if (bitmap == null) {
            InputStream stream = null;
            try {
                stream = contentProvider.open(path);
                bitmap = BitmapFactory.decodeStream(stream);
            } finally {
                IOUtils.closeQuietly(stream);
            }
            if (bitmap != null) {
                resourceCache.put(key, bitmap);
            }
        }
        return bitmap;
    }
}
