/*
 * Keeps the app's dynamic resource files up to date and serves them. update picks download,
 * shipped-archive extraction, default-archive extraction or no action by comparing three
 * last-modified timestamps, and the updating flag lets only one update decide at a time. The
 * download and extraction paths each run a task that writes a zip into the files directory, checks
 * its entries, extracts it to a temporary folder and swaps that folder in as resources. Each task
 * reports to an AppResourcesListener such as EmitterResultListener. Files are looked up by locale,
 * and fonts are loaded from assets and cached.
 */
package com.raltalor.purple.android.app.purple.status;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.KeyedRegistry;
import com.raltalor.purple.android.app.config.AppConfig;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.SafeAsyncTask;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

import okhttp3.OkHttpClient;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurpleAppResourcesManager implements AppResourcesManager {
    static final Logger LOG = LoggerFactory.getLogger(PurpleAppResourcesManager.class);

    /**
     * True while an update is in progress. update sets it with compareAndSet and
     * ResetUpdatingAction clears it, so a second update subscribed before that sees it set and
     * emits nothing.
     */
    final AtomicBoolean updating = new AtomicBoolean();

    final Context context;
    final PersistentDataService persistentDataService;
    final AppConfigurationManager appConfigurationManager;
    final PurpleManagerRequestUrlBuilder requestUrlBuilder;
    final ConnectivityService connectivityService;

    private final Resources resources;
    private final Set<AppResourcesListener> listeners;
    private final KeyedRegistry<Typeface> typefaceCache;
    private final AssetManager assets;
    /**
     * Fonts that failed to load as both .ttf and .otf, kept so that later getTypeface calls skip
     * the asset lookups.
     */
    private final Set<String> unavailableFonts = new HashSet<>();

    public PurpleAppResourcesManager(final Context context, final PersistentDataService persistentDataService, final AppConfigurationManager appConfigurationManager, final PurpleManagerRequestUrlBuilder requestUrlBuilder, final ConnectivityService connectivityService) {
        this.context = context;
        this.persistentDataService = persistentDataService;
        this.appConfigurationManager = appConfigurationManager;
        this.requestUrlBuilder = requestUrlBuilder;
        this.connectivityService = connectivityService;
        this.resources = context.getResources();
        // Copy-on-write, so listeners can be added while a notification is in progress.
        this.listeners = new CopyOnWriteArraySet<>();
        this.typefaceCache = new KeyedRegistry<>();
        this.assets = context.getAssets();
    }

    /**
     * Chooses between deleting, downloading or extracting resources, or doing nothing, by comparing
     * the remote, shipped and locally extracted last-modified timestamps.
     */
    @CheckReturnValue
    public Observable<ResourcesUpdateResult> update(final boolean forceUpdate) {
        // Deferred, so the connectivity, config and timestamp checks run at each subscription, not
        // when update is called.
        return Observable.defer(() -> {
            LOG.debug("update -> start");
            final Observable<ResourcesUpdateResult> observable;
            // Only the caller that flips the flag from false to true makes the decision; a
            // concurrent subscription falls through to the empty observable at the end.
            if (updating.compareAndSet(false, true)) {
                final long shippedLastModified = getLastModified();
                // -1 when nothing has been extracted yet, so any shipped or remote timestamp
                // counts as newer.
                final long localLastModified = persistentDataService.getLong("DYNAMIC_RESOURCES_LAST_MODIFIED", -1L);
                final boolean shippedAvailable = hasShippedResources();
                if (connectivityService.isConnected()) {
                    final AppConfig appConfig = appConfigurationManager.getConfig();
                    if (appConfig != null) {
                        final long remoteLastModified = appConfig.getResourcesLastModified();
                        // A remote timestamp of 0 means the server offers no resources, and the
                        // default archive is extracted instead.
                        if (remoteLastModified == 0L) {
                            LOG.debug("update -> online and no resources online -> delete local");
                            observable = extractDefaultResources();
                        } else if (remoteLastModified > localLastModified && remoteLastModified > shippedLastModified) {
                            LOG.debug("update -> online and remote newer than local (shipped + extracted), {} vs {}",
                                    remoteLastModified, shippedLastModified);
                            observable = downloadLatestResources();
                        } else if (shippedAvailable && shippedLastModified > localLastModified) {
                            LOG.debug("update -> online and shipped is newer than local, {} vs {}", shippedLastModified,
                                    localLastModified);
                            observable = extractShippedResources();
                        } else {
                            LOG.debug("update -> online and up-to-date");
                            observable = Observable.just(ResourcesUpdateResult.success())
                                                   .observeOn(AndroidSchedulers.mainThread())
                                                   .doOnTerminate(ResourceRefreshFlagAction.create(this, forceUpdate));
                        }
                    } else if (shippedAvailable && shippedLastModified > localLastModified) {
                        LOG.debug("update -> online, no app config but not up-to-date");
                        observable = extractShippedResources();
                    } else {
                        LOG.debug("update -> online, no app config and up-to-date");
                        observable = Observable.just(ResourcesUpdateResult.success())
                                               .doOnTerminate(ResourceEnableAction.create(this, forceUpdate));
                    }
                } else if (shippedAvailable && shippedLastModified > localLastModified) {
                    LOG.debug("update -> offline and updates");
                    observable = extractShippedResources();
                } else {
                    LOG.debug("update -> offline and no updates");
                    observable = Observable.just(ResourcesUpdateResult.success())
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .doOnTerminate(ResourceDisableAction.create(this, forceUpdate));
                }
            } else {
                LOG.debug("update -> already updating");
                // Completes at once without a result, leaving the running update to report.
                observable = Observable.empty();
            }
            return observable;
        });
    }

    /**
     * Extraction tasks create this folder by renaming their temporary folder, and getFile reads
     * from it.
     */
    public File getResourcesDir() {
        return new File(context.getFilesDir(), "resources");
    }

    @Override
    @Nullable
    public File getFile(@Nullable final String resourceName) {
        File file = null;
        if (resourceName != null) {
            final File resourcesDir = getResourcesDir();

            final Locale locale = Locale.getDefault();
            final String localeName = locale.toString();
            final File textsFullLocaleDir = new File(resourcesDir, localeName);
            final File textsFullLocale = new File(textsFullLocaleDir, resourceName);
            if (textsFullLocale.exists()) {
                file = textsFullLocale;
            } else {
                final String localeLanguage = locale.getLanguage();
                final File textsLocaleLanguageDir = new File(resourcesDir, localeLanguage);
                final File textsLocaleLanguage = new File(textsLocaleLanguageDir, resourceName);
                if (textsLocaleLanguage.exists()) {
                    file = textsLocaleLanguage;
                } else {
                    final File textsDefaultDir = new File(resourcesDir, "default");
                    final File textsDefault = new File(textsDefaultDir, resourceName);
                    if (textsDefault.exists()) {
                        file = textsDefault;
                    }
                }
            }
        }
        return file;
    }

    /**
     * Emits the file matching the given resource name, if there is one.
     *
     * @param resourceName the resource name
     * @return the observable emitting the matching file
     */
    @Override
    public Observable<File> observeFile(@Nullable final String resourceName) {
        return Observable.fromCallable(ResourceNameCallable.create(this, resourceName))
                         .filter(CacheDirFunction.getInstance());
    }

    @Override
    public boolean hasFile(@Nullable final String resourceName) {
        // Uses the same lookup as getFile, so this is true exactly when a locale, language or
        // default file exists.
        return getFile(resourceName) != null;
    }

    @Override
    public Typeface getTypeface(final String fontName) {
        // A font is loaded only on its first request: a cached font is reused and a known missing
        // font is not retried.
        if (!typefaceCache.contains(fontName) && !unavailableFonts.contains(fontName)) {
            // For example, fontName Roboto becomes fonts/Roboto, which is tried as
            // fonts/Roboto.ttf and then fonts/Roboto.otf in the assets.
            final String fontPath = "fonts".concat(File.separator).concat(fontName);
            Typeface typeface = loadTypeface(fontPath.concat(".ttf"));
            if (typeface == null) {
                typeface = loadTypeface(fontPath.concat(".otf"));
            }
            if (typeface == null) {
                unavailableFonts.add(fontName);
                LOG.warn("Font '{}' is unavailable", fontName);
                // Returns null directly without caching, so the registry only ever receives fonts
                // that loaded.
                return null;
            }
            typefaceCache.put(fontName, typeface);
        }
        return typefaceCache.get(fontName);
    }

    @Override
    public void addListener(final AppResourcesListener listener) {
        listeners.add(listener);
    }

    final Observable<ResourcesUpdateResult> downloadLatestResources() {
        LOG.debug("Downloading latest resources");
        // Deferred so the download work is set up only when the observable is subscribed.
        return Observable.defer(ResourceStateCallable.create(this));
    }

    final Observable<ResourcesUpdateResult> extractShippedResources() {
        // BUFFER keeps the single result if the subscriber cannot take it yet. ResetUpdatingAction
        // clears the updating flag on completion or error.
        return Observable.create(ResourceEmitterAction.create(this), Emitter.BackpressureMode.BUFFER)
                         .doOnNext(ResourceAdAction.create(this))
                         .doOnTerminate(ResetUpdatingAction.create(this));
    }

    final Observable<ResourcesUpdateResult> extractDefaultResources() {
        // DefaultResourcesExtractedAction stores the timestamp and notifies listeners for each
        // result before the terminate action runs.
        return Observable.create(ExtractDefaultResourcesAction.create(this), Emitter.BackpressureMode.BUFFER)
                         .doOnNext(DefaultResourcesExtractedAction.create(this))
                         .doOnTerminate(ResourcesStartAction.create(this));
    }

    final long getLastModified() {
        // The shipped timestamp comes from a string resource parsed as a long; a non-numeric value
        // throws NumberFormatException.
        return Long.valueOf(resources.getString(R.string.dynamic_resources_last_modified));
    }

    final boolean hasShippedResources() {
        boolean contains = false;
        try {
            // Lists only the asset root. An IOException leaves the result false, so shipped
            // resources then count as absent.
            final String[] list = context.getAssets().list("");
            contains = ArrayUtils.contains(list, "resources.zip");
        } catch (final IOException ignore) { }
        return contains;
    }

    void notifyUpdated(final boolean updatedDynamicResources) {
        // Iterates a copy, so listeners added during a callback are not called for this event.
        final HashSet<AppResourcesListener> listeners = new HashSet<>(this.listeners);
        for (final AppResourcesListener listener : listeners) {
            listener.onResult(updatedDynamicResources);
        }

    }

    void notifyError(final Exception e) {
        final HashSet<AppResourcesListener> listeners = new HashSet<>(this.listeners);
        for (final AppResourcesListener listener : listeners) {
            listener.onError(e);
        }
    }

    /**
     * Any exception from the asset load, such as a missing file, is logged and turned into null so
     * the caller can try the next extension.
     */
    private Typeface loadTypeface(final String fontPath) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(assets, fontPath);
        } catch (Exception e) {
            LOG.warn("getTypeface error ({}) {}", fontPath, e.getMessage());
        }
        return typeface;
    }

    /**
     * Turns the single listener callback of an extraction task into one emitted
     * ResourcesUpdateResult followed by completion. Failures become failure values rather than Rx
     * errors, so downstream always sees one item and then completion.
     */
    static class EmitterResultListener implements AppResourcesListener {
        private final Emitter<ResourcesUpdateResult> emitter;

        EmitterResultListener(final Emitter<ResourcesUpdateResult> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onResult(final boolean updated) {
            emitter.onNext(ResourcesUpdateResult.success());
            emitter.onCompleted();
        }

        @Override
        public void onError(final Exception error) {
            emitter.onNext(ResourcesUpdateResult.failure(error));
            emitter.onCompleted();
        }
    }

    static class BundledResourcesTask extends ResourcesExtractTask {
        BundledResourcesTask(final Context context, final AppResourcesListener listener) {
            super(context, listener);
        }

        @Override
        protected InputStream openStream() throws IOException {
            final AssetManager assets = context.getAssets();
            // The default archive is the last fallback: this task keeps the base onError, so its
            // failure reaches the listener.
            return assets.open("default_resources.zip");
        }
    }

    static class ShippedResourcesTask extends ResourcesExtractTask {
        ShippedResourcesTask(final Context context, final AppResourcesListener listener) {
            super(context, listener);
        }

        @Override
        protected InputStream openStream() throws IOException {
            final AssetManager assets = context.getAssets();
            return assets.open("resources.zip");
        }

        /**
         * A failed shipped extraction falls back to the default archive with the same listener, so
         * the listener gets the fallback's outcome instead of this error.
         */
        @Override
        protected void onError(final Exception e) throws RuntimeException {
            new BundledResourcesTask(context, listener).execute();
        }
    }

    static class DownloadResourcesTask extends ResourcesExtractTask {

        private final PurpleManagerRequestUrlBuilder urlBuilder;
        private final AppConfig appConfig;

        DownloadResourcesTask(final Context context,
                                      final PurpleManagerRequestUrlBuilder urlBuilder,
                                      final AppConfig appConfig,
                                      final AppResourcesListener listener) {
            super(context, listener);
            this.urlBuilder = urlBuilder;
            this.appConfig = appConfig;
        }

        @Override
        protected InputStream openStream() throws IOException {
            // A new client is made for each download, and the config's resource URL passes through
            // the request URL builder before the request is sent.
            final OkHttpClient client = new OkHttpClient();
            final String resourcesUrl = appConfig.getResourcesUrl();
            final Uri resourcesUri = urlBuilder.createUriBuilder(resourcesUrl).build();

            return client.newCall(new okhttp3.Request.Builder().url(resourcesUri.toString()).build()).execute().body().byteStream();
        }

        @Override
        protected void onError(final Exception e) throws RuntimeException {
            // Like the shipped task, a failed download falls back to the default archive with the
            // same listener.
            new BundledResourcesTask(context, listener).execute();
        }
    }

    private static abstract class ResourcesExtractTask extends SafeAsyncTask<Void> {

        protected final Context context;

        protected final AppResourcesListener listener;

        ResourcesExtractTask(final Context context, final AppResourcesListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Nullable
        @Override
        public final Void call() throws Exception {
            try {
                final File cacheDir = context.getFilesDir();

                final File resourcesZip = new File(cacheDir, "resources.zip");
                final File resourcesTemp = new File(cacheDir, "resources_temp");

                InputStream in = null;
                BufferedOutputStream out = null;
                try {
                    in = openStream();
                    out = new BufferedOutputStream(new FileOutputStream(resourcesZip));

                    // The stream is copied into files/resources.zip, and the finally block flushes
                    // and closes the file and then closes the source, even on failure.
                    org.apache.commons.io.IOUtils.copy(in, out);
                } catch (final IOException e) {
                    throw new IOException(e);
                } finally {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                    org.apache.commons.io.IOUtils.closeQuietly(in);
                }

                // A temporary folder left over from an earlier failed run is removed so extraction
                // starts empty.
                if (resourcesTemp.exists()) {
                    org.apache.commons.io.FileUtils.forceDelete(resourcesTemp);
                }

                if (!resourcesTemp.mkdirs()) {
                    throw new IOException("Could not create temp resourcesDir");
                }

                // Runs before extractAll, so an archive with any entry that resolves outside
                // resources_temp is rejected before a single file is written.
                checkEntries(resourcesZip, resourcesTemp);

                final net.lingala.zip4j.core.ZipFile zip = new net.lingala.zip4j.core.ZipFile(resourcesZip);
                zip.extractAll(resourcesTemp.getAbsolutePath());

                final File resourcesDir = new File(cacheDir, "resources");

                // The old resources stay in place until extraction into the temporary folder has
                // succeeded; only then are they deleted and replaced through the rename.
                if (resourcesDir.exists()) {
                    org.apache.commons.io.FileUtils.forceDelete(resourcesDir);
                }

                if (!resourcesTemp.renameTo(resourcesDir)) {
                    throw new IOException("Could not move new reosurces to final destination");
                }

                return null;
            } catch (IOException e) {
                // Every IOException from these steps is rethrown under this one message and
                // reaches onError.
                throw new Exception("Resources update failed", e);
            }
        }

        @Override
        protected final void onSuccess(final Void aVoid) throws Exception {
            // Reports true whichever archive was extracted.
            listener.onResult(true);
        }

        @Override
        protected void onError(final Exception e) throws RuntimeException {
            listener.onError(e);
        }

        protected abstract InputStream openStream() throws IOException;

        private static void checkEntries(final File zipFile, final File targetDir) throws IOException {
            // The separator suffix stops a sibling such as resources_temp2 from passing the prefix
            // test.
            final String targetPath = targetDir.getCanonicalPath();
            final String targetPrefix = targetPath + File.separator;
            final ZipFile zip = new ZipFile(zipFile);
            try {
                final Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    final ZipEntry entry = entries.nextElement();
                    // Canonical paths resolve .. segments. For example, an entry ../x resolves to
                    // x in the files directory, which matches neither the target nor its prefix.
                    final String entryPath = new File(targetDir, entry.getName()).getCanonicalPath();
                    if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPrefix)) {
                        throw new IOException("Zip entry outside of target directory: " + entry.getName());
                    }
                }
            } finally {
                zip.close();
            }
        }

    }
}
