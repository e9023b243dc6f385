package com.raltalor.purple.android.content;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives access to the files of one content package by their paths relative to the package.
 */
public interface ContentProvider {

    /**
     * Checks whether a file exists.
     *
     * @param path the relative path of the file
     * @return true if the file exists
     */
    boolean exists(String path);

    /**
     * Opens a file for reading.
     *
     * @param path the relative path of the file
     * @return a stream of the file's content
     * @throws IOException if the file cannot be opened
     */
    InputStream openStream(String path) throws IOException;

    /**
     * Gets the absolute path of a file on the device's storage.
     *
     * @param path the relative path of the file
     * @return the absolute path
     * @throws FileNotFoundException if the path does not lead to a file of the package
     */
    String getAbsolutePath(String path) throws FileNotFoundException;

    /**
     * Lists the relative paths of all files accepted by a filter.
     *
     * @param filter the filter to apply to the file names
     * @return the relative paths
     */
    String[] list(FilenameFilter filter);

    /**
     * Gets a directory for cache files of this package.
     *
     * @return the cache directory
     */
    File getCacheDirectory();
}
