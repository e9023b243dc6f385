/*
 * Adapts the app's content provider to the storytelling engine's ContentProvider interface by
 * forwarding each call to the wrapped provider. exists, getPath and getCacheDir pass their
 * arguments straight through, and open also strips the scheme first. Exceptions from the wrapped
 * provider reach the engine unchanged.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.commons.ui.LinkUtils;
import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ContentProviderAdapter implements ContentProvider {

    /**
     * Wrapped provider, named in full because its simple name is the same as the interface this
     * class implements.
     */
    private final com.raltalor.purple.android.content.ContentProvider provider;

    public ContentProviderAdapter(com.raltalor.purple.android.content.ContentProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean exists(String path) {
        return provider.exists(path);
    }

    @Override
    public InputStream open(String s) throws IOException {
        // Only open strips the scheme. exists and getPath get the string unchanged, so one
        // scheme-prefixed path reaches the provider in two forms.
        return provider.openStream(LinkUtils.stripScheme(s));
    }

    @Override
    public String getPath(String s) throws FileNotFoundException {
        return provider.getAbsolutePath(s);
    }

    @Override
    public File getCacheDir() throws IOException {
        return provider.getCacheDirectory();
    }
}
