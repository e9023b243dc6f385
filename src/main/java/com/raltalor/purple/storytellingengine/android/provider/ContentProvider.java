package com.raltalor.purple.storytellingengine.android.provider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ContentProvider} provides access to the stream of a specific resource.
 */
public interface ContentProvider {

    /**
     * Returns an {@link InputStream} for the given resource path.
     * 
     * @param path The path of the requested resource.
     * @return An {@link InputStream} to access the requested resource.
     * @throws IOException In case the resource path does not refer to a valid resource.
     */
    InputStream open(String path) throws IOException;

    /**
     * Returns the file path of the given resource path.
     *
     * @param path The path of the requested resource.
     * @return The file path within the file system.
     * @throws FileNotFoundException In case the resource path does not refer to a valid resource.
     */
    String getPath(String path) throws FileNotFoundException;

    /**
     * Checks whether a resource with the given resource path exists.
     * 
     * @param path The path of the requested resource.
     * @return <tt>true</tt> if there is a resource with the given resource path.
     */
    boolean exists(String path);

    /**
     * Returns a directory to store cache files, if any. This directory must not be used for any other purposes.
     * 
     * @return The cache directory.
     * @throws IOException In case the directory cannot be created.
     */
    File getCacheDir() throws IOException;

}
