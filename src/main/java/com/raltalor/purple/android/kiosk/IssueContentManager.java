package com.raltalor.purple.android.kiosk;

import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import java.io.File;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Downloads, updates and deletes the content of the kiosk's publications and tells the state of
 * each one's content.
 */
public interface IssueContentManager {

    void download(@Nullable Publication issue);

    void update(@Nullable Publication issue);

    void cancelDownload(@Nullable Publication issue);

    boolean deleteIssue(@Nullable Publication issue);

    boolean isIssueCurrent(@Nullable Publication issue);

    void addListener(@Nullable ContentManagerListener listener);

    void removeListener(@Nullable ContentManagerListener listener);

    void addIssueStateListener(@Nullable IssueStateListener issueStateListener);

    void removeIssueStateListener(@Nullable IssueStateListener issueStateListener);

    /**
     * Keeps the state of content that is not on a shelf, such as promo content, until
     * stopObserving.
     */
    void observe(@Nullable Publication publication);

    void stopObserving(@Nullable Publication publication);

    /**
     * Never null; an unknown publication is UNAVAILABLE.
     */
    @Nonnull
    IssueState getIssueState(@Nullable Publication publication);

    /**
     * Returns -1 when no version of the publication's content is installed.
     */
    Integer getLatestVersion(Publication issue);

    File getVersionDirectory(Publication issue);

    File getContentFile(String publicationId, int version);

    void installContent(Publication issue, File templateFile);

    /**
     * Takes the publications of the shelf as the ones whose state is kept.
     */
    void updateIssues(Shelf shelf);

    void refresh();

    void cancelPackageDownload(ContentPackage contentPackage);

    void removeContent(String key, int version);
}
