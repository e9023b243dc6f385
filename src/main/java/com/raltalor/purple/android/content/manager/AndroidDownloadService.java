/*
 * Runs downloads of content packages as a bound Android service, then hands each finished package
 * to a post-processor. startDownload builds a DownloadTask, records it in mQueuedDownloads or
 * mQueuedPriorityDownloads and runs it on the matching two-thread pool. The task's call moves it
 * into mActiveDownloads and fetches each ContentFile over HTTP into the package's version
 * directory; onResult then queues a PostProcessTask on a single-thread executor. The id-keyed maps
 * are the state shared by startDownload, stopDownload and the tasks, and each task must find
 * itself in its queue map before it runs. A wake lock and a Wi-Fi lock are held while work is in
 * progress, and state changes and progress go to mContentPackageListener.
 */
package com.raltalor.purple.android.content.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.raltalor.purple.android.commons.AsyncCallTask;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.SafeAsyncTask;
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl;
import com.raltalor.purple.android.content.CompositeContentPackageListener;
import com.raltalor.purple.android.content.ContentException;
import com.raltalor.purple.android.content.ContentFile;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.ContentPackageListener;
import com.raltalor.purple.android.content.DownloadIOException;
import com.raltalor.purple.android.content.InsufficientSpaceException;
import com.raltalor.purple.android.content.MainThreadContentPackageListener;
import com.raltalor.purple.android.content.PostProcessor;
import com.raltalor.purple.android.content.StorageIOException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clients reach the DownloadServiceApi methods by binding and calling LocalBinder.getService();
 * the NetworkListener callbacks are received but do nothing here.
 */
public class AndroidDownloadService extends Service implements NetworkListener, DownloadServiceApi {

    static final Logger LOG = LoggerFactory.getLogger(AndroidDownloadService.class);

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Explicit intent targeting this service, for use with bindService or startService.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AndroidDownloadService.class);
    }

    /**
     * Returned by every onBind call; it holds this service, so in-process clients call it
     * directly.
     */
    private final IBinder mBinder = new LocalBinder(this);

    /**
     * List of queued download tasks keyed by {@link ContentPackage#getId()}
     */
    final Map<String, DownloadTask> mQueuedDownloads = new ConcurrentHashMap<>();

    /**
     * List of queued priority download tasks keyed by {@link ContentPackage#getId()}
     */
    final Map<String, DownloadTask> mQueuedPriorityDownloads = new ConcurrentHashMap<>();

    /**
     * List of running download tasks keyed by {@link ContentPackage#getId()}
     */
    final Map<String, DownloadTask> mActiveDownloads = new ConcurrentHashMap<>();

    /**
     * List of queued post-processing tasks keyed by {@link ContentPackage#getId()}
     */
    final Map<String, PostProcessTask> mQueuedPostProcessing = new ConcurrentHashMap<>();

    /**
     * List of running post-processing tasks keyed by {@link ContentPackage#getId()}
     */
    final Map<String, PostProcessTask> mActivePostProcessing = new ConcurrentHashMap<>();

    /**
     * Two threads, so at most two normal-priority packages download at once; created in onCreate
     * and shut down in onDestroy.
     */
    private ExecutorService mDownloadExecutor;

    private ExecutorService mPriorityDownloadExecutor;

    /**
     * Single thread, so post-processors for different packages run one after another, never in
     * parallel.
     */
    private ExecutorService mPostProcessExecutor;

    private PowerManager mPowerManager;

    /**
     * Created on the first acquireWakeLock call and reused after that; null until a task starts.
     */
    private PowerManager.WakeLock mWakeLock;

    private WifiManager mWifiManager;

    private WifiManager.WifiLock mWifiLock;

    private ConnectivityManager mConnectivityManager;

    /**
     * addListener and removeListener edit this set; the task callbacks reach it through the
     * wrapper mContentPackageListener.
     */
    private CompositeContentPackageListener mContentPackageListenerCollection;

    AndroidContentManager mContentManager;

    /**
     * The task callbacks report through this wrapper, and it is also handed to each PostProcessor.
     */
    ContentPackageListener mContentPackageListener;

    private ConnectivityService mConnectivityService;

    @Override
    public void onCreate() {
        super.onCreate();

        mDownloadExecutor =
            Executors.newFixedThreadPool(2, new NumberedThreadFactory("DownloadThread"));
        mPriorityDownloadExecutor =
            Executors.newFixedThreadPool(2, new NumberedThreadFactory("PriorityDownloadThread"));
        mPostProcessExecutor = Executors.newSingleThreadExecutor();

        final Context applicationContext = getApplicationContext();
        mPowerManager = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
        mWifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Supplies the version directories, the free-space figure and the PostProcessor given to
        // each DownloadTask.
        mContentManager = AndroidContentManager.getOrCreateInstance(getApplication());
        mContentPackageListenerCollection = new CompositeContentPackageListener();
        mContentPackageListener = new MainThreadContentPackageListener(
            mContentPackageListenerCollection);

        // The service registers itself so that it receives network loss and change events.
        mConnectivityService = new ConnectivityServiceImpl(this, mConnectivityManager);
        mConnectivityService.addListener(this);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The start intent is ignored, and the system does not recreate the service on its own
        // after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        // Returning true makes the system call onRebind when clients bind again after all of them
        // have unbound.
        return true;
    }

    @Override
    public void onDestroy() {
        // shutdown lets already submitted tasks finish but rejects any new submissions.
        mDownloadExecutor.shutdown();
        mPriorityDownloadExecutor.shutdown();
        mPostProcessExecutor.shutdown();
        releaseWakeLock();
        releaseWifiLock();

        super.onDestroy();
    }

    @Override
    public void onNetworkLost() {
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
    }

    @Override
    public void startDownload(ContentPackage contentPackage) {
        // Requests whose id is already in mQueuedDownloads, mQueuedPriorityDownloads or
        // mActiveDownloads are dropped with a warning.
        if (isDownloadingOrQueued(contentPackage)) {
            LOG.warn("Ignoring download request for content package {}", contentPackage);
            return;
        }

        final String id = contentPackage.getId();

        // The content manager's listener doubles as the PostProcessor that runs after the
        // download.
        final DownloadTask task =
            new DownloadTask(this, contentPackage, mContentManager.getListener());
        ExecutorService executor;
        // High-priority packages use their own queue map and pool, so they don't wait for threads
        // of the normal pool.
        if (contentPackage.isHighPriority()) {
            mQueuedPriorityDownloads.put(id, task);
            executor = mPriorityDownloadExecutor;
        } else {
            mQueuedDownloads.put(id, task);
            executor = mDownloadExecutor;
        }
        mContentPackageListener.onQueued(contentPackage);

        // The queue entry must exist before the task runs, because call removes it and throws
        // IllegalStateException when it is missing.
        task.executeOnExecutor(executor);
    }

    @Override
    public void stopDownload(final String contentId) {
        // Ids in none of the three download maps, including packages now in post-processing, are
        // only logged.
        if (!isDownloadingOrQueuedById(contentId)) {

            LOG.warn("Cannot stop download for {}: no download running", contentId);
            return;
        }

        // An active task stays in mActiveDownloads here; its onCancelled or onFinally removes it
        // once its loop stops.
        if (mActiveDownloads.containsKey(contentId)) {
            LOG.debug("Cancel running download for {}", contentId);

            final DownloadTask task = mActiveDownloads.get(contentId);
            task.cancelDownload();

        } else if (mQueuedDownloads.containsKey(contentId)) {
            LOG.debug("Cancel queued download for {}", contentId);
            // A queued task is taken out at once and reported as deleted, since it never reached
            // the started state.
            final DownloadTask task = mQueuedDownloads.remove(contentId);
            task.cancelDownload();

            mContentPackageListener.onDeleted(task.contentPackage);

        } else if (mQueuedPriorityDownloads.containsKey(contentId)) {
            LOG.debug("Cancel queued priority download for {}", contentId);
            final DownloadTask task = mQueuedPriorityDownloads.remove(contentId);
            task.cancelDownload();

            mContentPackageListener.onDeleted(task.contentPackage);

        } else {
            LOG.warn("No active download or queued post-processing found for content package "
                + "with id {}", contentId);
            if (mActivePostProcessing.containsKey(contentId)) {
                LOG.warn("Active post-processing action found for content package with id {}, "
                    + "not cancelling", contentId);
            }
        }
    }

    @Override
    public void addListener(ContentPackageListener listener) {
        mContentPackageListenerCollection.addListener(listener);
    }

    @Override
    public void removeListener(ContentPackageListener listener) {
        mContentPackageListenerCollection.removeListener(listener);
    }

    @Override
    public void stopAllDownloads() {
        LOG.debug("stopAllDownloads");
        // Each loop walks a snapshot of the keys taken before stopDownload starts removing
        // entries; queued priority downloads are in neither loop.
        Set<String> queuedKeys = new LinkedHashSet<>(mQueuedDownloads.keySet());
        for (final String key : queuedKeys) {
            stopDownload(key);
        }

        // Active tasks are only asked to cancel; they stay in the map until their own callbacks
        // remove them.
        Set<String> activeKeys = new LinkedHashSet<>(mActiveDownloads.keySet());
        for (final String key : activeKeys) {
            stopDownload(key);
        }
    }

    private boolean isDownloadingOrQueued(final ContentPackage contentPackage) {
        final String contentId = contentPackage.getId();
        return isDownloadingOrQueuedById(contentId);
    }

    /**
     * The post-processing maps are not checked, so a package in post-processing can be started
     * again.
     */
    private boolean isDownloadingOrQueuedById(final String contentId) {
        return mQueuedDownloads.containsKey(contentId)
            || mQueuedPriorityDownloads.containsKey(contentId)
            || mActiveDownloads.containsKey(contentId);
    }

    /**
     * Creates one high-performance Wi-Fi lock on first use and acquires it only if it is not
     * already held, so calls from several concurrent tasks leave a single hold; synchronized
     * because tasks on different pools call it.
     */
    synchronized void acquireWifiLock() {
        if (mWifiLock == null) {
            mWifiLock = mWifiManager
                .createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ContentPackageDownloadTaskWifiLock");
        }
        if (!mWifiLock.isHeld()) {
            mWifiLock.acquire();
        }
    }

    /**
     * Releases that single hold, whichever task calls first.
     */
    synchronized void releaseWifiLock() {
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    /**
     * A partial wake lock keeps the CPU running with the screen off; it follows the same
     * create-once, acquire-if-not-held pattern as acquireWifiLock.
     */
    synchronized void acquireWakeLock() {
        if (mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AndroidDownloadServiceWakeLock");
        }
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    synchronized void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Every thread it makes gets Thread.MIN_PRIORITY and the name returned by getName.
     */
    private static class PriorityThreadFactory implements ThreadFactory {

        private final String name;

        PriorityThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(@Nonnull Runnable r) {
            Thread t = new Thread(r, getName());
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }

        protected String getName() {
            return name;
        }
    }

    /**
     * getName is called once per new thread, and each pool has its own factory, so names run
     * "DownloadThread #1", "DownloadThread #2" per pool.
     */
    private static class NumberedThreadFactory extends PriorityThreadFactory {

        private final AtomicInteger threadCount = new AtomicInteger();

        NumberedThreadFactory(String name) {
            super(name);
        }

        @Override
        protected String getName() {
            final String name = super.getName();
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
            return String.format(Locale.ENGLISH, "%s #%d", name, threadCount.incrementAndGet());
        }
    }

    /**
     * AsyncTask responsible for downloading a given {@link ContentPackage}.
     * <p>
     * This AsyncTask will iterate over the packages contents and download each one.
     */
    class DownloadTask extends AsyncCallTask<Void, Void, Long> {

        final ContentPackage contentPackage;

        private final PostProcessor processor;

        /**
         * Set to the package's total size in the constructor and passed to each TransferProgress
         * as its second argument.
         */
        protected final long startedAt;

        /**
         * Running byte total for the whole package, summed across files by downloadContent and
         * reset to 0 in call.
         */
        private long downloadedBytes;

        /**
         * Set to true in call once the task has left its queue uncancelled; onCancelled reads it
         * to choose between onDeleted and onCancelled.
         */
        private boolean finished;

        protected DownloadTask(final Context context, ContentPackage contentPackage,
                     final PostProcessor processor) {
            this.contentPackage = contentPackage;
            this.processor = processor;
            this.startedAt = this.contentPackage.getTotalSize();
        }

        @Override
        protected void onPreExecute() {
            LOG.debug("onPreExecute contentPackage={}", contentPackage);
            // Both locks are taken before call runs. The wake lock is released in onError, in
            // onCancelled or after post-processing, and the Wi-Fi lock in onFinally.
            acquireWakeLock();
            acquireWifiLock();
        }

        @Override
        public Long call() throws Exception {

            final String contentId = contentPackage.getId();

            // The task removes its own entry from both queue maps; finding another instance under
            // the same id, or no entry at all, throws IllegalStateException.
            final DownloadTask queuedDownloadTask = mQueuedDownloads.remove(contentId);
            if (null != queuedDownloadTask && queuedDownloadTask != this) {
                throw new IllegalStateException("Queued task is not the current task");
            }
            final DownloadTask queuedPriorityDownloadTask = mQueuedPriorityDownloads
                .remove(contentId);
            if (null != queuedPriorityDownloadTask && queuedPriorityDownloadTask != this) {
                throw new IllegalStateException("Queued task is not the current task");
            }

            if (queuedDownloadTask == null && queuedPriorityDownloadTask == null) {
                throw new IllegalStateException("No queued task found");
            }
            // A cancel that arrived while the task was queued ends it here with 0 bytes, before it
            // is marked active.
            if (isCancelled()) {
                return downloadedBytes;
            } else {
                finished = true;
            }

            // From here on stopDownload treats the package as running and cancels it in place.
            mActiveDownloads.put(contentId, this);
            mContentPackageListener.onStarted(contentPackage);

            // The space check needs 2.1 times the package size, so a 100 MB package needs 210 MB
            // free; otherwise InsufficientSpaceException goes to onError before any file is
            // fetched.
            final long required = (long) (contentPackage.getTotalSize() * 2.1);
            final long available = mContentManager.getAvailableSpace();

            if (required > available) {
                throw new InsufficientSpaceException(required, available);
            }

            LOG.debug("call contentPackage={}", contentPackage);

            downloadedBytes = 0;

            // Files are fetched one at a time in package order. A cancel stops the loop after the
            // current file, and an IOException from any file ends the whole package.
            for (final ContentFile content : contentPackage.getPackageContents()) {
                LOG.debug("PackageContent download started for {}", content);
                downloadContent(contentPackage, content);

                if (isCancelled()) {
                    LOG.debug("PackageContent download cancelled for {}", content);
                    break;
                } else {
                    LOG.debug("PackageContent download finished for {}", content);
                }
            }
            LOG.debug("call returns");
            return downloadedBytes;
        }

        @Override
        protected void onResult(Long downloadedBytesCount) {
            LOG.debug("onSuccess[downloadedBytesCount={}] contentPackage={}",
                    downloadedBytesCount, contentPackage);

            // The same PostProcessor given to the constructor, run later on the single
            // post-processing thread.
            final PostProcessTask postProcessTask = new PostProcessTask(contentPackage, processor);

            String key = contentPackage.getId();
            // The entry is stored before execute(), because onPreExecute takes this exact task
            // out of mQueuedPostProcessing.
            mQueuedPostProcessing.put(key, postProcessTask);

            postProcessTask.setExecutor(mPostProcessExecutor).execute();

            // onCompleted fires right after post-processing is submitted, not after it ends;
            // onFinished comes later from PostProcessTask.
            mContentPackageListener.onCompleted(contentPackage);
        }

        @Override
        protected void onError(Exception e) throws RuntimeException {
            LOG.error("Error during download of contentPackage {}: {}", contentPackage, e.getMessage(), e);
            // Only the wake lock is released here; the Wi-Fi lock is released in onFinally.
            releaseWakeLock();

            mContentPackageListener.onError(contentPackage, new ContentException(e));
        }

        @Override
        protected void onCancelled() {
            LOG.debug("onCancelled[mDownloadedByteCount={}] mContentPackage={}", downloadedBytes,
                    contentPackage);

            final String key = contentPackage.getId();
            // Also removed in onFinally; a second remove on a ConcurrentHashMap just finds
            // nothing.
            mActiveDownloads.remove(key);
            releaseWakeLock();

            // If finished is false, the task was cancelled before leaving its queue and is
            // reported as deleted. Otherwise the partial percentage is sent, e.g. 250 of 1000
            // bytes gives 25.
            if (!finished) {
                mContentPackageListener.onDeleted(contentPackage);
            } else {
                final long totalContentSize = contentPackage.getTotalSize();
                final int percentage = percentage(downloadedBytes, totalContentSize);
                mContentPackageListener.onCancelled(contentPackage, percentage);
            }
        }

        @Override
        protected void onFinally() throws RuntimeException {
            LOG.debug("onFinally contentPackage={}", contentPackage);
            final String key = contentPackage.getId();
            releaseWifiLock();
            mActiveDownloads.remove(key);
        }

        public void cancelDownload() {
            // call and the copy loop in downloadContent poll isCancelled between steps and stop on
            // their own.
            cancel(false);
        }

        /**
         * Returns the percentage of bytesDone in totalBytes
         */
        int percentage(final long bytesDone, final long totalBytes) {
            // Multiplying first keeps integer precision, so 1 of 3 bytes gives 100/3 = 33; a zero
            // total yields 0 instead of dividing by zero.
            return totalBytes == 0 ? 0 : (int) ((100 * bytesDone) / totalBytes);
        }

        private File resolveInDirectory(final File directory, final String fileName) throws IOException {
            final File file = new File(directory, fileName);
            final String directoryPath = directory.getCanonicalPath() + File.separator;
            // Canonical paths resolve ".." and links, and the trailing separator matters. A name
            // such as "../v10/x" next to directory "v1" resolves outside "v1/", fails the prefix
            // test and throws.
            if (!file.getCanonicalPath().startsWith(directoryPath)) {
                throw new IOException("File name points outside of version directory: " + fileName);
            }
            return file;
        }

        private long downloadContent(final ContentPackage contentPackage,
                final ContentFile content) throws IOException {

            final Uri uri = content.getUri();

            final String contentId = contentPackage.getId();
            final int versionNumber = contentPackage.getVersion();
            final File versionDirectory = mContentManager.getVersionDirectory(contentId, versionNumber);

            // Creates the version directory if it is absent; if that fails, opening the
            // FileOutputStream later throws.
            versionDirectory.mkdirs();
            final File file = resolveInDirectory(versionDirectory, content.getFileName());

            final long actualSize = file.length();

            final long expectedSize = content.getExpectedSize();

            // An expected size of -1 means unknown; such files are never treated as complete or
            // resumable and are always fetched from scratch.
            final boolean isMissingExpectedSize = expectedSize == -1L;
            final boolean isFileExisting = actualSize > 0;
            final boolean isCompleteFile = isFileExisting && actualSize == expectedSize;
            final boolean isValidFile = file.exists()
                    && isFileExisting
                    && isCompleteFile
                    && !isMissingExpectedSize;

            // A file whose length equals its expected size is counted and skipped without any
            // request.
            if (isValidFile) {
                downloadedBytes += actualSize;
                return downloadedBytes;
            }

            // A shorter, non-empty file is resumed; a file longer than expected is neither
            // complete nor partial and is overwritten.
            final boolean isPartiallyDownloadedFile = file.exists()
                    && isFileExisting
                    && actualSize < expectedSize
                    && !isMissingExpectedSize;

            InputStream is = null;
            OutputStream os = null;
            HttpURLConnection conn = null;
            TransferProgress transferProgress = null;
            try {

                final URL url = URI.create(uri.toString()).toURL();
                conn = (HttpURLConnection) url.openConnection();
                // Limits of 20 seconds for connecting and for each read; a stall raises
                // SocketTimeoutException, which is an IOException.
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);

                conn.setRequestProperty("Connection", "close");

                boolean append = false;

                if (isPartiallyDownloadedFile) {
                    LOG.debug("Resuming download of package content {} from byte count {}", content, actualSize);

                    append = true;

                    // Asks for the rest of the file, e.g. "bytes=300-" with 300 of 1000 bytes on
                    // disk; the existing bytes are counted now so that progress starts from them.
                    conn.addRequestProperty("Range", String.format("bytes=%d-", actualSize));

                    downloadedBytes += actualSize;
                }

                // Created after the resume adjustment, so it starts from the bytes already counted
                // for the package.
                transferProgress = new TransferProgress(downloadedBytes, startedAt);

                conn.connect();

                final int responseCode = conn.getResponseCode();

                // 206 means the server honoured the range, so the received data is appended.
                switch (responseCode) {
                case 200:
                    // A 200 reply to a range request carries the whole file. append is cleared so
                    // the file is rewritten from byte 0, and the resumed bytes are taken back out
                    // of the count.
                    if (append) {
                        append = false;
                        downloadedBytes -= actualSize;
                    }
                    // fall through
                case 206:
                    is = new ProgressInputStream(conn.getInputStream(), transferProgress, new ProgressInputStream.ProgressListener() {
                        @Override
                        public void onProgress(int percentage, long speed, long remainingTime) {
                            mContentPackageListener.onDownloadProgress(contentPackage,
                                    percentage, speed, remainingTime);
                        }
                    });
                    // With append false, any existing content of the file is truncated.
                    os = new BufferedOutputStream(new FileOutputStream(file, append));

                    final byte[] buffer = new byte[4096];
                    int read;
                    while (-1 != (read = is.read(buffer))) {
                        os.write(buffer, 0, read);

                        // Checked after each 4096-byte chunk, so a cancel leaves a partial file
                        // that a later run can resume when the expected size is known.
                        if (isCancelled()) {
                            break;
                        }
                    }

                    break;
                // Other statuses end the file with an exception; 400 and 404 share
                // FileNotFoundException with the status text.
                case 402:
                    throw new StorageIOException();
                case 403:
                    throw new DownloadIOException();
                case 404:
                case 400:
                    throw new FileNotFoundException(String.format("%s %s", responseCode, conn.getResponseMessage()));
                default:
                    throw new IOException(String.format("Unknown response code: %s %s", responseCode, conn.getResponseMessage()));
                }

            } catch (final IOException e) {
                // A file with no expected size can't be resumed, so after a failure it is deleted
                // rather than left partial.
                if (isMissingExpectedSize) {
                    org.apache.commons.io.FileUtils.deleteQuietly(file);
                }
                throw e;
            } finally {
                // The explicit flush lets a write failure surface as an IOException, while
                // closeQuietly below swallows errors.
                if (os != null) {
                    os.flush();
                }
                org.apache.commons.io.IOUtils.closeQuietly(os);

                // On KitKat the input stream and connection are left open; on every other SDK
                // level both are closed here.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
                    org.apache.commons.io.IOUtils.closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            // Reached only when no exception was thrown, so transferProgress is non-null here.
            downloadedBytes += transferProgress.getBytesDone();

            return downloadedBytes;
        }
    }

    /**
     * AsyncTask responsible of executing the given {@link PostProcessor} after
     * the download and for receiving the result.
     */
    private class PostProcessTask extends SafeAsyncTask<Void> {

        final ContentPackage contentPackage;

        private final PostProcessor processor;

        PostProcessTask(ContentPackage contentPackage, final PostProcessor processor) {
            this.contentPackage = contentPackage;
            this.processor = processor;
        }

        @Override
        protected void onPreExecute() throws Exception {
            LOG.debug("onPreExecute contentPackage={}", contentPackage);
            acquireWakeLock();
            final String contentId = contentPackage.getId();
            // mQueuedPostProcessing must hold this exact instance, which onResult puts there
            // before execute; otherwise IllegalStateException.
            final PostProcessTask remove = mQueuedPostProcessing.remove(contentId);
            if (remove != this) {
                throw new IllegalStateException("Queued task is not the current task");
            }
            mActivePostProcessing.put(contentId, remove);
        }

        @Override
        public Void call() throws Exception {
            LOG.debug("call contentPackage={}", contentPackage);
            // A null processor skips straight to onSuccess, so the package is still reported as
            // finished.
            if (processor != null) {
                String contentId = contentPackage.getId();
                int versionNumber = contentPackage.getVersion();
                File versionDirectory = mContentManager.getVersionDirectory(contentId, versionNumber);
                processor.process(contentPackage, versionDirectory, mContentPackageListener);
            }
            return null;
        }

        @Override
        protected void onSuccess(Void aVoid) throws Exception {
            LOG.debug("onSuccess contentPackage={}", contentPackage);
            // Final success event for the package, after the download task's onCompleted.
            mContentPackageListener.onFinished(contentPackage);
        }

        @Override
        protected void onError(Exception e) throws RuntimeException {
            LOG.warn("onException[e={}] contentPackage={}", e, contentPackage, e);
            mContentPackageListener.onError(contentPackage, e);
        }

        @Override
        protected void onFinally() throws RuntimeException {
            LOG.debug("onFinally contentPackage={}", contentPackage);
            // Releases the wake lock, which both tasks' onPreExecute acquire; it is held at most
            // once.
            releaseWakeLock();
            String contentId = contentPackage.getId();
            // Clears the id from the download maps as well, so startDownload accepts the package
            // again.
            mQueuedDownloads.remove(contentId);
            mActiveDownloads.remove(contentId);
            mActivePostProcessing.remove(contentId);
        }
    }

    /**
     * In-process binder; clients cast the IBinder from onBind and call getService to get the API.
     */
    public static class LocalBinder extends Binder {

        private final DownloadServiceApi service;

        public LocalBinder(final DownloadServiceApi service) {
            this.service = service;
        }

        public DownloadServiceApi getService() {
            return service;
        }
    }
}
