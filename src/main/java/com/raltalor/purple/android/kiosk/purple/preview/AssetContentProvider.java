/*
 * Serves storytelling content from Android assets by resolving each uri under one fixed asset
 * directory and opening it through the AssetManager. exists only probes: it opens a stream and
 * closes it at once. open hands the stream to the caller, who must close it. Path and
 * cache-directory lookups always throw UnsupportedOperationException.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.content.Context;
import android.content.res.AssetManager;

import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implementation of {@link ContentProvider} that provides access to Android assets.
 */
public class AssetContentProvider implements ContentProvider {

    private final AssetManager assetManager;
    private final String assetDir;

    /**
     * Only the context's AssetManager is kept; the context itself is not stored.
     */
    public AssetContentProvider(Context context, String assetDir) {
        this.assetDir = assetDir;
        this.assetManager = context.getAssets();
    }

    @Override
    public boolean exists(String uri) {
        InputStream is;
        boolean result = false;
        // Any IOException, such as one for a missing asset, leaves result false.
        try {
            is = assetManager.open(toAssetPath(uri));
            if (is != null) {
                result = true;
                is.close();
            }
        } catch (IOException e) {
            // ignore
        }
        return result;
    }

    @Override
    public InputStream open(String uri) throws IOException {
        return assetManager.open(toAssetPath(uri));
    }

    @Override
    public String getPath(String uri) throws FileNotFoundException {
        // Assets have no file-system path, so callers must use open.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public File getCacheDir() throws IOException {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * For example, assetDir "preview" and uri "page.xml" give "preview/page.xml". A null assetDir
     * would yield "null/page.xml", because String.format renders null as "null".
     */
    private String toAssetPath(String uri) {
        return String.format("%s/%s", assetDir, uri);
    }

}
