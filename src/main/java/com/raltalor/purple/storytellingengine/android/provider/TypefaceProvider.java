/*
 * Resolves font names to Typefaces loaded from the app's assets under "fonts", trying a .ttf file
 * first and then an .otf file. The result is put into the injected TypefaceCache, even when it is
 * null. Each name that yields no typeface is reported as a WARN message in the engine's
 * storytelling log. missingFonts records the names already reported.
 */
package com.raltalor.purple.storytellingengine.android.provider;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.cache.TypefaceCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link TypefaceProvider} resolves an {@link Typeface} by the given name.
 */
public class TypefaceProvider implements FontProvider {

    private static final Logger LOG = LoggerFactory.getLogger(TypefaceProvider.class);

    private final StorytellingInstance engine;

    private final TypefaceCache<Typeface> typefaceCache;

    /**
     * Names already reported as unknown, so each missing font produces only one log message per
     * provider instance.
     */
    private final List<String> missingFonts = new ArrayList<>();

    private final AssetManager assetManager;

    /**
     * Constructs a new instance of {@link TypefaceProvider}.
     *
     * @param engine The Storytelling engine.
     * @param typefaceCache Storage to cache the font.
     */
    public TypefaceProvider(StorytellingInstance engine,
                            TypefaceCache<Typeface> typefaceCache) {
        this.engine = engine;
        this.typefaceCache = typefaceCache;
        assetManager = engine.getEngine().getContext().getAssets();
    }

    @Override
    @Nullable
    public Typeface getTypeface(String fontName) {
        if (!typefaceCache.contains(fontName)) {
            // For fontName "Serif" this builds "fonts/Serif", so the method loads
            // "fonts/Serif.ttf", or "fonts/Serif.otf" if the first load fails.
            String fileName = "fonts".concat(File.separator).concat(fontName);
            Typeface typeface = loadTypeface(fileName + ".ttf");
            if (typeface == null) {
                typeface = loadTypeface(fileName + ".otf");
            }
            // A null typeface is stored too, so the lookup below returns whatever the cache keeps
            // for this name.
            typefaceCache.put(fontName, typeface);
        }
        // The value is read back from the cache so that entries stored by earlier calls are
        // returned the same way as fresh loads.
        Typeface typeface = typefaceCache.get(fontName);
        if (typeface == null && !missingFonts.contains(fontName)) {
            missingFonts.add(fontName);
            engine.getLog().addMessage(
                    StorytellingLog.LogMessage.builder("Font").level(StorytellingLog.LogMessage.LogLevel.WARN)
                            .message(String.format("Unknown font '%s'", fontName)).build());
        }
        return typeface;
    }

    private Typeface loadTypeface(String assetPath) {
        Typeface typeface = null;
        try {
            // Any exception, such as one caused by a missing asset, is logged and turned into
            // null, which lets the caller fall through to the next file extension.
            typeface = Typeface.createFromAsset(assetManager, assetPath);
        } catch (Exception e) {
            LOG.warn("getTypeface error ({}) {}", assetPath, e.getMessage());
        }
        return typeface;
    }

}
