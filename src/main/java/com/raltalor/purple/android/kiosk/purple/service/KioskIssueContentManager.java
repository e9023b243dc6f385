/*
 * Manages kiosk issue content on top of a ContentManager: it turns publications into download
 * packages, keeps an in-memory map from publication id to IssueState, and relays content events to
 * its own listeners. The constructor registers this object with the ContentManager, so download
 * changes arrive in onDownloadStateChanged. That method maps them to IssueStates, notifies
 * issue-state listeners, and on FINISHED removes other stored versions in a background task.
 * updateIssues rebuilds the map from a Shelf by asking the ContentManager for each publication's
 * package and download state. Both listener sets are copied before notifying, so a listener may
 * add or remove itself during a callback.
 */
package com.raltalor.purple.android.kiosk.purple.service;

import android.net.Uri;

import com.google.common.collect.Iterables;
import com.raltalor.purple.android.commons.SafeAsyncTask;
import com.raltalor.purple.android.content.ConnectionType;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.ContentPackageState;
import com.raltalor.purple.android.content.ContentFile;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.IssueState;
import com.raltalor.purple.android.kiosk.IssueStateListener;
import com.raltalor.purple.android.kiosk.purple.IssueContentUrlBuilder;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.XarExtractor;
import com.raltalor.purple.android.kiosk.purple.model.entity.Content2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Section;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class KioskIssueContentManager implements ContentManagerListener, IssueContentManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(KioskIssueContentManager.class);

    private final IssueContentUrlBuilder urlBuilder;

    final ContentManager contentManager;

    /**
     * Keyed by publication unique id and written only through setIssueState. An id that is absent
     * reads as UNAVAILABLE in getIssueState and as not current in isIssueCurrent.
     */
    private final Map<String, IssueState> issueStates;
    /**
     * Sets, so registering the same listener twice still yields one callback per event.
     */
    private final Set<ContentManagerListener> listeners;
    private final Set<IssueStateListener> issueListeners;

    public KioskIssueContentManager(final ContentManager contentManager,
                                    final KioskConfigurationManager configurationManager,
                                    final IssueContentUrlBuilder urlBuilder) {
        this.contentManager = contentManager;
        this.urlBuilder = urlBuilder;
        this.issueStates = new HashMap<>();
        this.listeners = new HashSet<>();
        this.issueListeners = new HashSet<>();
        // The extraction post-processor is only added when the configuration enables it, and it is
        // attached before this manager starts listening.
        if (configurationManager.isIssueContentExtractionEnabled()) {
            this.contentManager.addPostProcessor(new XarExtractor());
        }
        // From here on, ContentManager callbacks drive issueStates and the relayed events.
        this.contentManager.addListener(this);
    }

    @Override
    public void download(final @Nullable Publication issue) {
        if (issue == null) {
            LOGGER.warn("Ignoring issue download request for null issue");
        } else {
            final DownloadState downloadState =
                contentManager.getDownloadState(issue.getUniqueId(), issue.getVersion());
            // A new download only starts from NONE, CANCELED or FAILED. Any other state, such as
            // QUEUED or FINISHED, counts as busy, so a version that already finished is not
            // requested again.
            final boolean isInProgress = !EnumSet
                .of(DownloadState.NONE, DownloadState.CANCELED, DownloadState.FAILED)
                .contains(downloadState);
            if (isInProgress) {
                LOGGER.warn("Ignoring issue download request for issue {} v: {} which is already downloading (state: "
                            + "{})",
                    issue.getUniqueId(), issue.getVersion(), downloadState);
            } else {
                // The package covers the publication's current version with all its sections and
                // tags.
                final ContentPackage download = buildDownloadRequest(issue);
                contentManager.download(download);
            }
        }
    }

    @Override
    public void update(final @Nullable Publication issue) {
        if (issue == null) {
            LOGGER.warn("Ignoring update issue request for null issue");
        } else {
            // An update is a normal download of the publication's current version and passes the
            // same busy check.
            download(issue);
        }
    }

    @Override
    public void cancelDownload(final @Nullable Publication issue) {
        if (issue == null) {
            LOGGER.warn("Ignoring cancel issue download request for null issue");
        } else {
            contentManager.cancelDownload(issue.getUniqueId(), issue.getVersion());
        }
    }

    @Override
    public boolean deleteIssue(final @Nullable Publication issue) {
        if (issue == null) {
            return false;
        }
        // Listeners see UNAVAILABLE before the content is deleted by id alone, with no version
        // given.
        setIssueState(issue.getUniqueId(), IssueState.UNAVAILABLE);
        contentManager.deleteContent(issue.getUniqueId());
        return true;
    }

    @Override
    public boolean isIssueCurrent(final @Nullable Publication issue) {
        boolean result = false;
        // Only CURRENT gives true. A null publication or an untracked id gives false.
        if (issue != null && issueStates.containsKey(issue.getUniqueId())) {
            IssueState issueState = issueStates.get(issue.getUniqueId());
            switch (issueState) {
                case CURRENT:
                    result = true;
                    break;
                case OUTDATED:
                    // fall through
                case UNAVAILABLE:
                    // fall through
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    @Override
    public void addListener(final @Nullable ContentManagerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(final @Nullable ContentManagerListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void addIssueStateListener(final @Nullable IssueStateListener issueStateListener) {
        if (issueStateListener != null) {
            issueListeners.add(issueStateListener);
        }
    }

    @Override
    public void removeIssueStateListener(final @Nullable IssueStateListener issueStateListener) {
        if (issueStateListener != null) {
            issueListeners.remove(issueStateListener);
        }
    }

    @Nonnull
    @Override
    public IssueState getIssueState(final @Nullable Publication publication) {
        final IssueState result;
        // Never returns null: a null publication, an untracked id or a null stored value all give
        // UNAVAILABLE.
        if (null == publication || !issueStates.containsKey(publication.getUniqueId())) {
            result = IssueState.UNAVAILABLE;
        } else {
            final IssueState issueState = issueStates.get(publication.getUniqueId());
            if (issueState == null) {
                result = IssueState.UNAVAILABLE;
            } else {
                result = issueState;
            }
        }
        return result;
    }

    @Override
    public Integer getLatestVersion(final Publication issue) {
        // Runs the stored version numbers through the PageLoadFunction filter and collects the
        // accepted ones synchronously with toBlocking().first().
        final List<Integer> versions = Observable
            .from(contentManager.getVersions(issue.getUniqueId()))
            .filter(PageLoadFunction.create(this, issue))
            .toList()
            .toBlocking()
            .first();

        // -1 means no version passed the filter. For example, accepted versions {3, 5} give 5.
        return versions.isEmpty() ? -1 : Collections.max(versions);
    }

    // true if the given version of the issue is installed and current
    static Boolean isCurrentVersion(final KioskIssueContentManager manager, final Publication issue,
                                    final Integer version) {
        // Enum constants are singletons, so the reference comparison is exact.
        return manager.contentManager.getPackageState(issue.getUniqueId(), version) == ContentPackageState.CURRENT;
    }

    @Override
    public File getVersionDirectory(final Publication issue) {
        return contentManager.getVersionDirectory(issue.getUniqueId(), issue.getVersion());
    }

    @Override
    public File getContentFile(final String publicationId, final int version) {
        // Unlike getVersionDirectory, the id and the version come from the caller, not from a
        // Publication.
        return contentManager.getVersionDirectory(publicationId, version);
    }

    @Override
    public void installContent(final Publication issue, File templateFile) {
        // Builds the same package as download, but installs it from the given file with no
        // download-state check.
        contentManager.installContent(buildDownloadRequest(issue), templateFile);
    }

    @Override
    public void updateIssues(final Shelf shelf) {
        // Clearing first drops issues no longer on the shelf. Listeners are not told about those
        // removals, only about the states set again below.
        issueStates.clear();
        // Promo content and preview issues may be null, which syncIssueState ignores.
        syncIssueState(shelf.getPromoContent());
        for (Publication2 item : shelf.getPublications()) {
            for (final Issue issue : item.getIssues()) {
                if (issue != null) {
                    syncIssueState(issue);
                    syncIssueState(issue.getPreviewIssue());
                }
            }
        }
    }

    @Override
    public void observe(final Publication publication) {
        syncIssueState(publication);
    }

    @Override
    public void stopObserving(final Publication publication) {
        if (publication != null) {
            // Removes the id without notifying issue-state listeners, so it reads as UNAVAILABLE
            // afterwards.
            issueStates.remove(publication.getUniqueId());
        }
    }

    @Override
    public void refresh() {
        contentManager.refreshContent();
    }

    @Override
    public void cancelPackageDownload(final ContentPackage contentPackage) {
        contentManager.cancelDownload(contentPackage.getId(), contentPackage.getVersion());
    }

    @Override
    public void removeContent(final String key, final int version) {
        // Marks the version unavailable in the ContentManager rather than deleting it.
        contentManager.markVersionUnavailable(key, version);
    }

    @Override
    public void onDownloadProgress(final ContentPackage contentPackage, final int progress, final long bytesPerSecond,
                                   final long remainingSeconds) {
        // Notifying a copy lets a listener register or unregister during the callback without a
        // ConcurrentModificationException on the live set.
        final Set<ContentManagerListener> listeners = new HashSet<>(this.listeners);

        for (final ContentManagerListener listener : listeners) {
            listener.onDownloadProgress(contentPackage, progress, bytesPerSecond, remainingSeconds);
        }
    }

    @Override
    public void onPostProcessingProgress(final ContentPackage contentPackage, final int progress,
                                         final long contentSize,
                                         final long sourceSize) {
        final Set<ContentManagerListener> listeners = new HashSet<>(this.listeners);

        for (final ContentManagerListener listener : listeners) {
            listener.onPostProcessingProgress(contentPackage, progress, contentSize, sourceSize);
        }
    }

    @Override
    public void onDownloadStateChanged(final ContentPackage contentPackage, final DownloadState oldState,
                                       final DownloadState newState, final Object data) {
        final String id = contentPackage.getId();
        // The issue state is updated before the event is relayed, so a content listener that calls
        // getIssueState already sees the new value.
        switch (newState) {
            case NONE:
                setIssueState(id, IssueState.UNAVAILABLE);
                break;
            case QUEUED:
                setIssueState(id, IssueState.DOWNLOAD_QUEUED);
                break;
            case IN_PROGRESS:
                setIssueState(id, IssueState.DOWNLOADING);
                break;
            case CANCELED:
                setIssueState(id, IssueState.DOWNLOAD_CANCELLED);
                break;
            case FAILED:
                setIssueState(id, IssueState.DOWNLOAD_FAILED);
                break;
            case POST_PROCESSING:
                setIssueState(id, IssueState.POST_PROCESSING);
                break;
            case FINISHED:
                setIssueState(id, IssueState.CURRENT);
                // delete all other versions of this package
                new CleanupOtherVersionsTask(contentPackage).execute();
                break;
            default:
            // ignore
        }

        final Set<ContentManagerListener> listeners = new HashSet<>(this.listeners);

        for (final ContentManagerListener listener : listeners) {
            listener.onDownloadStateChanged(contentPackage, oldState, newState, data);
        }
    }

    @Override
    public void onContentDeleted(final String id) {
        final Set<ContentManagerListener> listeners = new HashSet<>(this.listeners);

        for (final ContentManagerListener listener : listeners) {
            listener.onContentDeleted(id);
        }
    }

    @Override
    public void onContentVersionDeleted(final String id, final int version) {
        final Set<ContentManagerListener> listeners = new HashSet<>(this.listeners);

        for (final ContentManagerListener listener : listeners) {
            listener.onContentVersionDeleted(id, version);
        }
    }

    private void syncIssueState(final @Nullable Publication publication) {
        if (publication != null) {
            final String publicationId = publication.getUniqueId();
            // A coming-soon publication has its stored content deleted and is always UNAVAILABLE,
            // whatever its package state.
            if (publication.isComingSoon()) {
                // no content for coming soon publications
                contentManager.deleteContent(publicationId);
                setIssueState(publicationId, IssueState.UNAVAILABLE);
            } else {
                final int version = publication.getVersion();
                final ContentPackageState packageState = contentManager.getPackageState(publicationId, version);
                switch (packageState) {
                    case CURRENT:
                        // Only incomplete versions other than the current one are removed, so the
                        // installed version survives.
                        removeIncompleteVersions(publicationId, version);
                        setIssueState(publicationId, IssueState.CURRENT);
                        return;
                    case OUTDATED:
                        setIssueState(publicationId, IssueState.OUTDATED);
                        return;
                    case INCOMPLETE:
                        // There is no break here, so INCOMPLETE continues into the UNAVAILABLE
                        // branch and the download state below may overwrite this value. For
                        // example, INCOMPLETE with download state NONE notifies DOWNLOAD_CANCELLED
                        // and then UNAVAILABLE.
                        setIssueState(publicationId, IssueState.DOWNLOAD_CANCELLED);
                    case UNAVAILABLE:
                        removeIncompleteVersions(publicationId, version);
                        final DownloadState downloadState =
                            contentManager.getDownloadState(publicationId, version);
                        switch (downloadState) {
                            case NONE:
                                setIssueState(publicationId, IssueState.UNAVAILABLE);
                                break;
                            case QUEUED:
                                setIssueState(publicationId, IssueState.DOWNLOAD_QUEUED);
                                break;
                            case IN_PROGRESS:
                                setIssueState(publicationId, IssueState.DOWNLOADING);
                                break;
                            case CANCELED:
                                setIssueState(publicationId, IssueState.DOWNLOAD_CANCELLED);
                                break;
                            case FAILED:
                                setIssueState(publicationId, IssueState.DOWNLOAD_FAILED);
                                break;
                            case POST_PROCESSING:
                                setIssueState(publicationId, IssueState.POST_PROCESSING);
                                break;
                            case FINISHED:
                                // FINISHED continues into default and sets nothing, so the state
                                // stays as before: DOWNLOAD_CANCELLED after INCOMPLETE, or absent
                                // (read as UNAVAILABLE) after updateIssues cleared the map.
                                LOGGER.debug("Issue state is UNAVAILABLE and download state is FINISHED");
                            default:
                                // ignore this case
                        }
                        break;
                    case ERROR:
                        // ERROR sets DOWNLOAD_FAILED and then continues into the empty default.
                        setIssueState(publicationId, IssueState.DOWNLOAD_FAILED);
                    default:
                    // ignore this case
                }
            }
        }
    }

    private void removeIncompleteVersions(final String publicationId, final int protectedVersion) {
        final Set<Integer> versions = contentManager.getVersions(publicationId);
        if (!versions.isEmpty()) {
            for (Integer version : versions) {
                // The Integer is unboxed, so this compares values. For example, versions {2, 3, 4}
                // with 4 protected and 2 INCOMPLETE delete only version 2.
                if (version != protectedVersion && contentManager.getPackageState(publicationId, version) ==
                    ContentPackageState.INCOMPLETE) {
                    contentManager.deleteContentVersion(publicationId, version);
                }
            }
        }
    }

    private void setIssueState(final String id, final IssueState state) {
        // The stored state changes first. Listeners are notified on every call, even when the
        // state is unchanged.
        issueStates.put(id, state);
        final Set<IssueStateListener> listeners = new HashSet<>(issueListeners);

        for (final IssueStateListener listener : listeners) {
            listener.onIssueStateChanged(id, state);
        }
    }

    private ContentPackage buildDownloadRequest(final Publication issue) {
        final String issueId = issue.getUniqueId();
        // Channel publications get high priority, and every package is restricted to WIFI.
        final ContentPackage.ContentPackageBuilder builder = ContentPackage.builder()
            .setId(issueId)
            .setDisplayName(issue.getDisplayName())
            .setVersion(issue.getVersion())
            .setHighPriority(KioskPublicationUtils.isChannel(issue))
            .setConnectionType(ConnectionType.WIFI);

        final List<Section> sections = issue.getSections();

        // Sorting a copy leaves the publication's own section list in its original order.
        List<Section> orderedParts = new ArrayList<>(sections);

        Collections.sort(orderedParts, ItemOrderComparator.getInstance());

        List<Tag> tags = issue.getTags();
        List<Content2> parts = new LinkedList<>();
        parts.addAll(orderedParts);
        // Tags follow the sorted sections unsorted, and each part becomes one ContentFile in that
        // order.
        parts.addAll(tags);

        for (Content2 part : parts) {
            // The urlBuilder derives each file's URL from the publication and the part.
            final Uri uri = buildUri(issue, part);
            builder.addContent(
                ContentFile.builder()
                    .setId(part.getId())
                    .setUri(uri.toString())
                    .setVersion(part.getVersion())
                    .setExpectedSize(part.getContentLength())
                    .build()
            );
        }
        return builder.build();
    }

    // orders sections by descending sort order
    static int compareSortOrder(final Section first, final Section second) {
        // Despite the name, the comparison uses page counts, larger first.
        final int firstOrder = first.getNumberOfPages();
        final int secondOrder = second.getNumberOfPages();
        // Example: 10 pages against 4 gives -1, so the 10-page section sorts first. Equal counts
        // give 0.
        return firstOrder < secondOrder ? 1 : firstOrder == secondOrder ? 0 : -1;
    }

    private Uri buildUri(final Publication publication, final Content2 part) {
        return this.urlBuilder.buildContentUrl(publication, part);
    }

    private class CleanupOtherVersionsTask extends SafeAsyncTask<Void> {

        private final ContentPackage download;

        CleanupOtherVersionsTask(final ContentPackage contentPackage) {
            this.download = contentPackage;
        }

        @Override
        public Void call() throws Exception {
            final String issueId = download.getId();
            final Set<Integer> versions = contentManager.getVersions(issueId);
            final int version = download.getVersion();
            // The finished version is dropped from the set and every remaining one is deleted. For
            // example, versions {1, 2, 3} with 3 finished delete 1 and 2.
            if (!Iterables.isEmpty(versions)) {
                versions.remove(version);
                for (final Integer integer : versions) {
                    contentManager.deleteContentVersion(issueId, integer);
                }
            }
            return null;
        }
    }
}
