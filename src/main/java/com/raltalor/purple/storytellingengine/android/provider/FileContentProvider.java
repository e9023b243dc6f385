/*
 * Resolves resource paths to files under a root directory, which may be null, after passing each
 * path through UrlUtils.stripUriScheme, and uses the result for existence checks, buffered streams
 * and absolute paths. Cache files go in a "__cached__" subdirectory of the same root, created on
 * first request.
 */
package com.raltalor.purple.storytellingengine.android.provider;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.util.UrlUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Provides an {@link InputStream} of a resource located in the file system.
 */
public class FileContentProvider implements ContentProvider {

    protected final File rootDirectory;

    public FileContentProvider(String rootPath) {
        // A null or empty root leaves rootDirectory null, and new File(null, child) then resolves
        // the child relative to the process working directory.
        if (!TextUtils.isEmpty(rootPath)) {
            this.rootDirectory = new File(rootPath);
        } else {
            this.rootDirectory = null;
        }
    }

    @Override
    public boolean exists(String path) {
        return fileFor(path).exists();
    }

    @Override
    public InputStream open(String path) throws IOException {
        // A missing or unreadable file makes FileInputStream throw FileNotFoundException, so open
        // fails rather than returning an empty stream.
        return new BufferedInputStream(new FileInputStream(fileFor(path)));
    }

    @Override
    public String getPath(String path) throws FileNotFoundException {
        return fileFor(path).getAbsolutePath();
    }

    @Override
    public File getCacheDir() throws IOException {
        File cacheDir = new File(getRootDirectory(), "__cached__");
        // The existence check comes first because mkdirs returns false for a directory that
        // already exists, which would otherwise throw here.
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                throw new IOException("Could not create cache folder");
            }
        }
        return cacheDir;
    }

    private File fileFor(String contentUrn) {
        return new File(getRootDirectory(), UrlUtils.stripUriScheme(contentUrn));
    }

    /**
     * fileFor and getCacheDir read the root through this method, so a subclass override changes
     * both.
     */
    protected File getRootDirectory() {
        return rootDirectory;
    }

}
