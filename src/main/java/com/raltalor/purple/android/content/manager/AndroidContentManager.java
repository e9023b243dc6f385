/*
 * Manages downloaded content packages on disk under the app's external files directory, laid out
 * as content/<contentId>/<version>. A single process-wide instance binds to the download service
 * at construction. It queues download requests until the service connects, then hands them over in
 * order. It receives the service's callbacks as a package listener and turns each event into two
 * records: a ContentPackageState in the package store and a DownloadState in the download-state
 * manager. It then tells every registered ContentManagerListener. Package state is read from the
 * store when one is recorded, and otherwise worked out by checking the version directory's files
 * against the package's expected contents.
 */
package com.raltalor.purple.android.content.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.raltalor.purple.android.commons.util.PagesLoader;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentManagerListener;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.ContentPackageState;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.content.ContentFile;
import com.raltalor.purple.android.content.PostProcessor;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.io.filefilter.RegexFileFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of a {@link ContentManager} for Android.
 */
public class AndroidContentManager implements ServiceConnection, ContentManager, com.raltalor.purple.android.content.ContentPackageListener {
    /**
     * Registered on the application by the manager's constructor for connectivity-change
     * broadcasts, and stays registered for as long as the application holds it.
     */
    public static class ConnectionChangeReceiver extends BroadcastReceiver {
        private final AndroidContentManager manager;

        public ConnectionChangeReceiver(AndroidContentManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity changes are not handled.
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(AndroidContentManager.class);

    /**
     * Created lazily by getOrCreateInstance under the class lock, so concurrent first calls still
     * build only one manager.
     */
    private static AndroidContentManager instance = null;

    private final Application application;

    private final ConnectionChangeReceiver connectionReceiver;

    /**
     * Bound to the main looper, so work posted through it runs on the main thread after the
     * posting method returns.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A synchronized set; the notify methods iterate over a copy, so a listener may add or remove
     * listeners from inside its own callback.
     */
    private final Set<ContentManagerListener> listeners;

    private final ContentDownloadStateManager downloadStateManager;

    /**
     * Keeps known packages per contentId with their versions and ContentPackageState. Queries such
     * as getPackageState and getContentDirectory read from it.
     */
    private final PackageStore contentStore;

    /**
     * Null until onServiceConnected hands over the bound service, and again after
     * onServiceDisconnected. Every use checks for null first.
     */
    @Nullable
    private DownloadServiceApi downloadService;

    /**
     * Packages requested while no service was connected. onServiceConnected starts them in request
     * order and empties the list.
     */
    private final List<com.raltalor.purple.android.content.ContentPackage> pendingDownloads;

    /**
     * Only the most recent PostProcessor is kept; each addPostProcessor call replaces the previous
     * one.
     */
    private PostProcessor contentListener;

    /**
     * The application argument matters only on the first call; later calls return the existing
     * manager and ignore it.
     */
    public static synchronized ContentManager getInstance(Application application) {
        return getOrCreateInstance(application);
    }

    /**
     * Package-private twin of getInstance that returns the concrete type, for callers that need
     * its non-interface methods.
     */
    static synchronized AndroidContentManager getOrCreateInstance(Application application) {
        if (instance == null) {
            instance = new AndroidContentManager(application);
        }

        return instance;
    }

    /**
     * bindDownloadService runs last, after every field is set, because the manager is handed to
     * the system as the ServiceConnection there. Binding is asynchronous, so downloadService stays
     * null until onServiceConnected.
     */
    private AndroidContentManager(Application application) {
        this.application = application;
        this.connectionReceiver = new ConnectionChangeReceiver(this);
        application.registerReceiver(connectionReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        this.listeners = Collections.synchronizedSet(new HashSet<ContentManagerListener>());
        this.downloadStateManager = new ContentDownloadStateManager(application);
        this.contentStore = new PackageStore(this);
        this.pendingDownloads = new ArrayList<ContentPackage>();
        bindDownloadService(application);
    }

    private void bindDownloadService(Application application) {
        // If bindService returns false, the RuntimeException leaves the constructor, so instance
        // is never assigned and the next getInstance call tries again.
        if (!application.bindService(AndroidDownloadService.createIntent(application), this, Context.BIND_AUTO_CREATE)) {
            logger.warn("Could not bind to download service");
            throw new RuntimeException("Could not bind to download service");
        }
    }

    /**
     * Collects the names of numeric subdirectories of content/<contentId>. For example,
     * directories 1, 3 and tmp plus a plain file 2 give {1, 3}. A digit-only name too large for
     * int, such as 99999999999, fails in Integer.valueOf and is logged and skipped. A missing
     * content directory gives an empty set.
     */
    @Override
    public Set<Integer> getVersions(String contentId) {
        File contentDirectory = getContentDirectory2(contentId);
        Set<Integer> versions = new HashSet<Integer>();
        if (contentDirectory.exists() && contentDirectory.isDirectory()) {
            File[] versionDirectories = contentDirectory.listFiles((FileFilter) org.apache.commons.io.filefilter.FileFilterUtils.and(
                    org.apache.commons.io.filefilter.FileFilterUtils.directoryFileFilter(), new RegexFileFilter("\\d+")));
            if (versionDirectories != null) {
                for (File file : versionDirectories) {
                    try {
                        int version = Integer.valueOf(file.getName());
                        versions.add(version);
                    } catch (NumberFormatException e) {
                        logger.warn("Invalid version {} for contentId {}", file.getName(), contentId);
                    }
                }
            }
        }
        return versions;
    }

    @Override
    public void download(@Nonnull ContentPackage contentPackage) {
        logger.info("downloadOrUpdate[contentPackage={}", contentPackage);
        // The package is recorded in the store before the download starts or is queued, so state
        // queries already find it while it waits.
        contentStore.addPackage(contentPackage);
        if (downloadService != null) {
            downloadService.startDownload(contentPackage);
        } else {
            logger.warn("Could not start download for {} because download service is unavailable", contentPackage);
            // Queued for onServiceConnected, which starts it once the service is bound.
            pendingDownloads.add(contentPackage);
        }
    }

    /**
     * Clears the recorded download state and marks the version UNAVAILABLE in the store; the files
     * on disk are left in place.
     */
    @Override
    public void markVersionUnavailable(String contentId, int version) {
        downloadStateManager.remove(contentId, version);
        contentStore.updatePackageState(contentId, version, ContentPackageState.UNAVAILABLE);
    }

    @Override
    public void refreshContent() {
        // Only stops downloads already running; with no service connected this does nothing.
        if (downloadService != null) {
            downloadService.stopAllDownloads();
        }
    }

    @Override
    public void deleteContent(String contentId) {
        File contentDirectory = getContentDirectory2(contentId);
        // Store and download-state entries are removed, and listeners told, only when deleteQuietly returns
        // true for the directory. Otherwise everything is left as is.
        if (org.apache.commons.io.FileUtils.deleteQuietly(contentDirectory)) {
            VersionedPackages versionedPackages = contentStore.getPackage(contentId);
            if (versionedPackages != null) {
                // The versions are copied first, so the loop does not depend on whether
                // removePackage changes the set that getVersions returned.
                HashSet<Integer> versions = new HashSet<Integer>(versionedPackages.getVersions());
                for (Integer version : versions) {
                    downloadStateManager.remove(contentId, version);
                    contentStore.removePackage(contentId, version);
                }
            }

            for (ContentManagerListener listener : listeners) {
                listener.onContentDeleted(contentId);
            }
        }
    }

    @Override
    public void deleteContentVersion(String contentId, int version) {
        File versionDirectory = getVersionDirectory(contentId, version);
        // A missing version directory, or a plain file at that path, returns at once: no store or
        // state change and no listener call.
        if (!versionDirectory.exists()) {
            return;
        }
        if (!versionDirectory.isDirectory()) {
            return;
        }

        if (org.apache.commons.io.FileUtils.deleteQuietly(versionDirectory)) {
            downloadStateManager.remove(contentId, version);
            contentStore.removePackage(contentId, version);
            for (ContentManagerListener listener : listeners) {
                listener.onContentVersionDeleted(contentId, version);
            }
        }
    }

    @Override
    public File getContentDirectory(String contentId) {
        // Returns the directory of the highest version known to the store, for example
        // content/<id>/4 for versions {1, 4, 2}, or null when the contentId is unknown.
        // Collections.max throws NoSuchElementException if the store holds an empty version set.
        VersionedPackages versionedPackages = contentStore.getPackage(contentId);
        return versionedPackages != null ? getVersionDirectory(contentId,
                Collections.max(versionedPackages.getVersions())) : null;
    }

    @Override
    public File getVersionDirectory(String contentId, int version) {
        return getVersionDirectory2(contentId, version);
    }

    @Override
    public ContentPackageState getPackageState(String contentId, int version) {
        VersionedPackages versionedPackages = contentStore.getPackage(contentId);

        if (versionedPackages != null) {
            com.raltalor.purple.android.content.ContentPackage contentPackage = versionedPackages.getVersionedPackage(version);
            if (contentPackage != null) {
                // A state recorded in the store, set by the download callbacks or by
                // installContent, takes precedence over checking the files on disk.
                ContentPackageState packageState = contentPackage.getState();
                if (packageState != null) {
                    return packageState;
                }
                File versionDirectory = getVersionDirectory2(contentId, version);
                boolean filesComplete = true;
                boolean filesPresent = false;
                boolean filesSizeMatch = true;
                // A file counts as complete if it exists or if its "<name>.completed" marker
                // exists. A size mismatch counts only for existing files whose expected size is
                // not -1. Only an existing file sets filesPresent.
                for (
                    ContentFile contentFile : contentPackage.getPackageContents()) {
                    String contentFileName = contentFile.getFileName();
                    File contentFilePath = new File(versionDirectory, contentFileName);
                    if (contentFilePath.exists()) {
                        long expectedLength = contentFile.getExpectedSize();
                        if ((expectedLength != -1) && (contentFilePath.length() != (expectedLength))) {
                            filesSizeMatch = false;
                        }
                        filesPresent = true;
                    } else if (!hasCompletedFile(versionDirectory, contentFileName)) {
                        filesComplete = false;
                    }
                }

                // Example: three files, where one exists at its expected size, one has only a
                // marker and one is absent. Then filesComplete is false and filesPresent is true,
                // so the result is INCOMPLETE. An empty contents list gives CURRENT. If no file
                // exists and one lacks a marker, the code falls through to UNAVAILABLE.
                if (filesComplete && filesSizeMatch) {
                    return ContentPackageState.CURRENT;
                } else if (filesComplete || filesPresent) {
                    return ContentPackageState.INCOMPLETE;
                }
            } else {
                // The store knows the contentId but not this version. For example, with versions
                // {2, 5} and a request for 3, version 5 is looked up. If it is CURRENT the result
                // is OUTDATED; otherwise its download state is removed and the result is
                // UNAVAILABLE. The Integer is unboxed, so the comparison is numeric.
                Integer latestVersionNumber = Collections.max(versionedPackages.getVersions());
                if (latestVersionNumber != version) {
                    com.raltalor.purple.android.content.ContentPackage latestVersion = versionedPackages
                            .getVersionedPackage(latestVersionNumber);
                    if (latestVersion != null && latestVersion.getState() == ContentPackageState.CURRENT) {
                        return ContentPackageState.OUTDATED;
                    } else {
                        downloadStateManager.remove(contentId, latestVersionNumber);
                        return ContentPackageState.UNAVAILABLE;
                    }
                }
            }
        }

        return ContentPackageState.UNAVAILABLE;
    }

    /**
     * The marker sits next to where the file itself would be, in the same directory, named
     * "<contentFileName>.completed".
     */
    private boolean hasCompletedFile(File rootDir, String contentFileName) {
        String completedFileName = contentFileName.concat(".completed");
        File completedFile = new File(rootDir, completedFileName);
        return completedFile.exists();
    }

    @Override
    @NonNull
    public DownloadState getDownloadState(String contentId, int version) {
        DownloadState state = downloadStateManager.getState(contentId, version);

        // A FINISHED record is trusted only while the version directory exists, is a directory and
        // has a non-zero length(). Otherwise the record is dropped and NONE is returned, so a
        // later download starts from a clean state.
        if (state == DownloadState.FINISHED) {
            File contentDir = getVersionDirectory(contentId, version);
            boolean invalid = contentDir == null || !(contentDir.exists());
            invalid = invalid || !(contentDir.isDirectory());
            invalid = invalid || contentDir.length() == 0;

            if (invalid) {
                downloadStateManager.remove(contentId, version);
                state = DownloadState.NONE;
            }
        }
        return state;
    }

    /**
     * Every path lookup goes through here, so the content directory is re-created and
     * prepareDirectory runs on each call. A failed mkdirs is only logged and the path is still
     * returned.
     */
    File getRootDirectory() {
        File contentDirectory;

        File filesDir = application.getExternalFilesDir(null);
        contentDirectory = new File(filesDir, "content");
        if (!(contentDirectory.exists())) {
            if (!(contentDirectory.mkdirs())) {
                logger.warn("Could not create external files content dir");
            }
        }

        PagesLoader.prepareDirectory(contentDirectory);

        return contentDirectory;
    }

    /**
     * Builds <root>/<contentId>/<version>, for example content/abc/3, without creating it.
     */
    private File getVersionDirectory2(String contentId, int version) {
        File contentDirectory = getContentDirectory2(contentId);
        return new File(contentDirectory, String.valueOf(version));
    }

    /**
     * Get the directory corresponding to the given contentId.
     */
    private File getContentDirectory2(String contentId) {
        File rootDirectory = getRootDirectory();
        return new File(rootDirectory, contentId);
    }

    @Override
    public void addPostProcessor(PostProcessor listener) {
        this.contentListener = listener;
    }

    /**
     * Get the listener that has been added via {@link AndroidContentManager#addPostProcessor(com.raltalor.purple.android.content.PostProcessor)}.
     *
     * @return The item that has been added or <code>null</code> if nothing has been added.
     */
    @Nullable
    PostProcessor getListener() {
        // Read by code outside this class that needs the post-processor; null until
        // addPostProcessor has been called.
        return contentListener;
    }

    @Override
    public boolean installContent(com.raltalor.purple.android.content.ContentPackage contentPackage, File tempDir) {
        boolean result = true;
        File contentPath = getVersionDirectory(contentPackage.getId(), contentPackage.getVersion());

        // mkdirs returns false when the directory already exists, so the exists() check below
        // decides whether to go on.
        contentPath.mkdirs();

        if (contentPath.exists()) {
            File[] files = tempDir.listFiles();
            if (files != null) {
                for (File entry : files) {
                    try {
                        // Moves each top-level entry of tempDir into the version directory,
                        // creating the destination if needed. The first failed move stops the
                        // loop. Entries moved before it stay in the version directory, and the
                        // method returns false.
                        org.apache.commons.io.FileUtils.moveToDirectory(entry, contentPath, true);
                    } catch (IOException e) {
                        logger.warn("Could not move {} to {}", entry, contentPath);
                        result = false;
                        break;
                    }
                }

                if (result) {
                    // The package is registered as CURRENT only after every entry has moved. The
                    // download is posted, so it starts on the main thread after this method
                    // returns.
                    contentStore.addPackage(contentPackage);
                    contentStore.updatePackageState(contentPackage.getId(), contentPackage.getVersion(),
                            ContentPackageState.CURRENT);

                    mainHandler.post(ContentPackageRunnable.create(this, contentPackage));
                }
            }
        }

        return result;
    }

    public long getAvailableSpace() {
        // Usable bytes on the volume holding the content root; getRootDirectory creates that
        // directory if it is missing.
        return getRootDirectory().getUsableSpace();
    }

    @Override
    public void cancelDownload(String contentId, int version) {
        logger.info("cancelDownload[contentId={}", contentId);
        // A stop is sent only while the download is QUEUED or IN_PROGRESS. The version is used
        // only for this check, since stopDownload takes just the contentId. No state is changed
        // here.
        if (EnumSet.of(DownloadState.QUEUED, DownloadState.IN_PROGRESS)
                .contains(downloadStateManager.getState(contentId, version))) {
            if (downloadService != null) {
                downloadService.stopDownload(contentId);
            } else {
                logger.warn("Could not cancel download for {} because download service is unavailable", contentId);
            }
        }
    }

    @Override
    public void addListener(ContentManagerListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(ContentManagerListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        logger.debug("onServiceConnected[name={}, service={}]", name, service);
        // Only a LocalBinder is accepted; any other binder leaves downloadService null and the
        // pending list untouched.
        if (service instanceof AndroidDownloadService.LocalBinder) {
            downloadService = ((AndroidDownloadService.LocalBinder) service).getService();
            downloadService.addListener(this);
            // The pending list is copied and cleared before anything is started, so it is already
            // empty when the first startDownload runs.
            ArrayList<com.raltalor.purple.android.content.ContentPackage> pendings = new ArrayList<com.raltalor.purple.android.content.ContentPackage>(
                    pendingDownloads);
            pendingDownloads.clear();
            for (com.raltalor.purple.android.content.ContentPackage pendingDownload : pendings) {
                downloadService.startDownload(pendingDownload);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        logger.debug("onServiceDisconnected[name={}]", name);
        // After this, download() queues requests in pendingDownloads again until the service
        // reconnects and onServiceConnected drains them.
        if (downloadService != null) {
            downloadService.removeListener(this);
            downloadService = null;
        }
    }

    @Override
    public void onQueued(com.raltalor.purple.android.content.ContentPackage contentPackage) {
        // Only the download state changes here; the package's store state stays as it was.
        notifyDownloadStateChanged(contentPackage, DownloadState.QUEUED, null);
    }

    @Override
    public void onStarted(com.raltalor.purple.android.content.ContentPackage contentPackage) {
        final String contentId = contentPackage.getId();
        final int version = contentPackage.getVersion();
        // The store marks the version INCOMPLETE while it downloads, and the download state
        // becomes IN_PROGRESS.
        contentStore.updatePackageState(contentId, version, ContentPackageState.INCOMPLETE);
        notifyDownloadStateChanged(contentPackage, DownloadState.IN_PROGRESS, null);
    }

    @Override
    public void onDownloadProgress(com.raltalor.purple.android.content.ContentPackage contentPackage, int progress, long bytesPerSecond, long remainingSeconds) {
        notifyDownloadProgress(contentPackage, progress, bytesPerSecond, remainingSeconds);
    }

    @Override
    public void onCompleted(com.raltalor.purple.android.content.ContentPackage contentPackage) {
        // Transfer completion is reported as POST_PROCESSING; the store state stays INCOMPLETE
        // until onFinished sets CURRENT.
        notifyDownloadStateChanged(contentPackage, DownloadState.POST_PROCESSING, null);
    }

    @Override
    public void onPostProcessingProgress(com.raltalor.purple.android.content.ContentPackage contentPackage, int progress, long doneBytes, long totalBytes) {
        notifyPostProcessingProgress(contentPackage, progress, doneBytes, totalBytes);
    }

    @Override
    public void onFinished(com.raltalor.purple.android.content.ContentPackage contentPackage) {
        final String contentId = contentPackage.getId();
        final int version = contentPackage.getVersion();
        contentStore.updatePackageState(contentId, version, ContentPackageState.CURRENT);
        // The version is recorded as CURRENT in the store before listeners hear FINISHED, so a
        // listener that queries getPackageState then sees CURRENT.
        notifyDownloadStateChanged(contentPackage, DownloadState.FINISHED, null);
    }

    @Override
    public void onDeleted(com.raltalor.purple.android.content.ContentPackage contentPackage) {
        final String contentId = contentPackage.getId();
        final int version = contentPackage.getVersion();
        contentStore.updatePackageState(contentId, version, ContentPackageState.UNAVAILABLE);
        notifyDownloadStateChanged(contentPackage, DownloadState.NONE, null);
    }

    @Override
    public void onError(com.raltalor.purple.android.content.ContentPackage contentPackage, Exception exception) {
        final String contentId = contentPackage.getId();
        final int version = contentPackage.getVersion();
        contentStore.updatePackageState(contentId, version, ContentPackageState.ERROR);
        // The exception is passed to every listener as the payload; every other transition passes
        // null.
        notifyDownloadStateChanged(contentPackage, DownloadState.FAILED, exception);
    }

    @Override
    public void onCancelled(com.raltalor.purple.android.content.ContentPackage contentPackage, int percentage) {
        final String contentId = contentPackage.getId();
        final int version = contentPackage.getVersion();
        // A cancelled download is recorded as INCOMPLETE, so its partly downloaded files stay on
        // disk.
        contentStore.updatePackageState(contentId, version, ContentPackageState.INCOMPLETE);
        notifyDownloadStateChanged(contentPackage, DownloadState.CANCELED, null);
    }

    final void notifyDownloadStateChanged(com.raltalor.purple.android.content.ContentPackage contentPackage, DownloadState state, Object payload) {
        final String contentId = contentPackage.getId();
        final int version = contentPackage.getVersion();
        // The previous state is read before it is overwritten, so listeners receive the
        // transition. For example, after onQueued, a later onStarted delivers (QUEUED,
        // IN_PROGRESS).
        DownloadState fromState = downloadStateManager.getState(contentId, version);
        downloadStateManager.setState(contentId, version, state);
        for (final ContentManagerListener listener : new ArrayList<>(listeners)) {
            listener.onDownloadStateChanged(contentPackage, fromState, state, payload);
        }
    }

    /**
     * Passes progress straight to the listeners; nothing is stored, so getDownloadState does not
     * reflect progress.
     */
    void notifyDownloadProgress(com.raltalor.purple.android.content.ContentPackage contentPackage, int progress, long bytesPerSecond, long remainingSeconds) {
        for (final ContentManagerListener listener : new ArrayList<>(listeners)) {
            listener.onDownloadProgress(contentPackage, progress, bytesPerSecond, remainingSeconds);
        }
    }

    /**
     * Like notifyDownloadProgress, but for the post-processing phase; it passes done and total
     * bytes through without storing them.
     */
    private void notifyPostProcessingProgress(com.raltalor.purple.android.content.ContentPackage contentPackage, int progress, long doneBytes, long totalBytes) {
        for (final ContentManagerListener listener : new ArrayList<>(listeners)) {
            listener.onPostProcessingProgress(contentPackage, progress, doneBytes, totalBytes);
        }
    }
}
