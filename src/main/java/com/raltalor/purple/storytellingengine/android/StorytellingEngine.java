package com.raltalor.purple.storytellingengine.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.LruCache;

import com.raltalor.purple.storytellingengine.android.cache.TypefaceCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The storytelling engine of one activity. It creates the {@link StorytellingInstance}s, one per
 * config identifier, and holds what they share: the activity as context, the threads, the bitmap
 * cache and the typeface cache.
 */
public class StorytellingEngine {

    /**
     * Largest bitmap side that is drawn in one piece. 2048 is what every device supports.
     */
    public static int maxTextureSize = 2048;

    private static StorytellingEngine instance;

    private final Context context;

    private final ThreadManager threadManager = new ThreadManager();

    private final LruCache<String, Bitmap> resourceCache;

    private final TypefaceCache<Typeface> typefaceCache = new TypefaceCache<>();

    private final Map<String, StorytellingInstance> sessions = new HashMap<>();

    private StorytellingEngine(Context context) {
        this.context = context;
        // An eighth of the heap, counted in KiB.
        resourceCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Returns the engine of the activity. A call from another activity replaces the engine, so the
     * engine never outlives the next activity that uses it.
     */
    public static synchronized StorytellingEngine getInstance(Activity activity) {
        if (instance == null || instance.context != activity) {
            instance = new StorytellingEngine(activity);
        }
        return instance;
    }

    /**
     * Returns the instance of the config's identifier, created with this config if there is none.
     */
    public synchronized StorytellingInstance getOrCreateSession(StorytellingConfig config) {
        StorytellingInstance session = sessions.get(config.getIdentifier());
        if (session == null) {
            session = new StorytellingEngineImpl(this, config);
            sessions.put(config.getIdentifier(), session);
        }
        return session;
    }

    public synchronized void removeSession(String identifier) {
        sessions.remove(identifier);
    }

    public Context getContext() {
        return context;
    }

    public ThreadManager getNavigator() {
        return threadManager;
    }

    public LruCache<String, Bitmap> getResourceCache() {
        return resourceCache;
    }

    public TypefaceCache<Typeface> getTypefaceCache() {
        return typefaceCache;
    }
}
