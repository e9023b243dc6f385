package com.raltalor.purple.android.content;

import java.io.File;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * The interface for the management of packages and content.
 */
public interface ContentManager {

    /**
     * Add a listener to this content manager, which will be notified on changes.
     *
     * @param listener the listener to add
     */
    void addListener(ContentManagerListener listener);

    /**
     * Remove a listener from this content manager, which will not be notified on changes anymore.
     *
     * @param listener the listener to remove
     */
    void removeListener(ContentManagerListener listener);

    /**
     * Download a content package.
     *
     * @param contentPackage the package to download
     */
    void download(@Nonnull ContentPackage contentPackage);

    /**
     * Get the versions of this content.
     *
     * @param id the package identifier to check
     * @return a set of version numbers
     */
    Set<Integer> getVersions(String id);

    /**
     * Adds a custom post-processor.
     *
     * @param postProcessor a post-processor
     */
    void addPostProcessor(PostProcessor postProcessor);

    /**
     * Clear the download state of a specific version of a package and mark it unavailable.
     *
     * @param id      the package id
     * @param version the version to mark unavailable
     */
    void markVersionUnavailable(String id, int version);

    /**
     * Install content onto the device's storage from a local file.
     *
     * @param contentPackage the package to install
     * @param file           the file to install
     * @return true if the installation was successful
     */
    boolean installContent(ContentPackage contentPackage, File file);

    /**
     * Delete a package and all its versions from the device's storage.
     *
     * @param id the package
     */
    void deleteContent(String id);

    /**
     * Delete a single version from the device's storage.
     *
     * @param id      the package
     * @param version the version to delete
     */
    void deleteContentVersion(String id, int version);

    /**
     * Get the directory for a specific package id.
     *
     * @param id the id of the package
     * @return a directory for path
     */
    File getContentDirectory(String id);

    /**
     * Get the directory for a specific version once this version was activated.
     *
     * @param id      the id of the package
     * @param version the version to get the directory of
     * @return a directory
     */
    File getVersionDirectory(String id, int version);

    /**
     * Gets the state of the given package version.
     *
     * @param packageId packageid of the content package to get state for
     * @param version   version of the content package to get state for
     * @return state of the given package
     */
    ContentPackageState getPackageState(String packageId, int version);

    /**
     * Returns the download state of one version of a package. The annotation obliges
     * implementations to return a state rather than null, so callers may use the result without a
     * null check.
     */
    @Nonnull
    DownloadState getDownloadState(String id, int version);

    /**
     * Cancels a pending download (if any).
     *
     * @param packageId packageId of the content package to cancel download for
     * @param version   version of the content package to cancel download for
     */
    void cancelDownload(String packageId, int version);

    /**
     * Takes no arguments and returns nothing. Any effect of a refresh reaches callers only through
     * side effects, such as notifications to the registered ContentManagerListener instances or
     * later query results.
     */
    void refreshContent();
}
