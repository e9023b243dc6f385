/*
 * Acts as the base content presenter for the storytelling engine. initialize builds a Dagger
 * object graph from the application module and a module carrying the subclass's PresenterMode. It
 * then configures the shared image loader with an unlimited disk cache inside the app's cache
 * directory. The class also reports engine version metadata and a lazily assembled list of license
 * notices, and names MultiIssueContentPresenterFragment as the fragment to show.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Application;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.DefaultAndroidApplicationModule;
import com.raltalor.purple.android.commons.ui.ImageLoaderOptions;
import com.raltalor.purple.android.presenter.BasePresenterFragment;
import com.raltalor.purple.android.presenter.ContentPresenter;

import dagger.ObjectGraph;

import de.psdev.stabbedandroid.b;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the interface to the Storytelling engine.
 */
public abstract class StorytellingContentPresenter extends ContentPresenter implements b {

    private static final Logger log = LoggerFactory.getLogger(StorytellingContentPresenter.class);

    private final com.raltalor.purple.android.commons.injection.Injector injector = new com.raltalor.purple.android.commons.injection.Injector();
    
    private Collection<de.psdev.licensesdialog.model.Notice> licenses;

    protected StorytellingContentPresenter(Application application) {
        super(application);
    }

    @Override
    public void release() {
        injector.release();
    }

    @Override
    public void initialize(Application application) {
        super.initialize(application);
        // Passes null where the fragment passes this presenter, so this graph has no presenter
        // above it; because getModules calls getPresenterMode, the subclass must be able to answer
        // it at this point.
        injector.initAndInject(null, getModules(), this);
        // Runs after super.initialize and after injection, and reads the application's cache
        // directory and context.
        initImageCache();
    }

    @Override
    public Map<String, String> getMetadata() {
        Map<String, String> metadata = new HashMap<String, String>();
        // The value joins the two version strings, so "1.2" and "abc" give "1.2 (abc)"; a fresh
        // map is built on every call.
        metadata.put("Engine (Storytelling)", String.format("%s (%s)",
                application.getString(AppResources.StringIds.storytelling_version),
                application.getString(AppResources.StringIds.storytelling_scm_version)));
        return metadata;
    }

    @Override
    public Collection<de.psdev.licensesdialog.model.Notice> getNotices() {
        // Built once and cached, and later calls reuse the same list, ordered as base presenter,
        // storytelling engine, storytelling presenter notices.
        if (licenses == null) {
            final Resources resources = application.getResources();

            licenses = com.google.common.collect.Lists.newArrayList(
                    com.google.common.collect.Iterables.concat(loadNotices(resources, AppResources.LicenseIds.licenses_presenter_base),
                            loadNotices(resources, AppResources.LicenseIds.licenses_storytelling_engine),
                            loadNotices(resources, AppResources.LicenseIds.licenses_storytelling_presenter)));
        }
        // Callers get a read-only view, so they cannot change the cached list.
        return Collections.unmodifiableCollection(licenses);
    }

    @Override
    public Class<? extends BasePresenterFragment> getFragmentClass() {
        return MultiIssueContentPresenterFragment.class;
    }

    /**
     * Consumed by getModules, which hands it to StorytellingContentPresenterModule, so everything
     * injected from this graph sees the same mode.
     */
    protected abstract PresenterMode getPresenterMode();
    
    @Override
    public void a(Object object) {
        injector.inject(object);
    }
    
    @Override
    public ObjectGraph e_() {
        return injector.getGraph();
    }
    
    @NonNull
    protected List<Object> getModules() {
        return Arrays.asList((Object) new DefaultAndroidApplicationModule(application), new StorytellingContentPresenterModule(getPresenterMode()));
    }

    private void initImageCache() {
        final DisplayImageOptions displayOptions = ImageLoaderOptions.createDisplayOptions()
                .build();
        final File cacheDir = application.getCacheDir();

        final File cacheDirectory = new File(cacheDir, "storytellingPresenterImageCache");
        // mkdirs runs only when the directory is missing; a failure is only logged, and the disk
        // cache is still created on that path.
        if ((!cacheDirectory.exists()) && (!cacheDirectory.mkdirs())) {
            log.warn("Could not create cacheDirectory: {}", cacheDirectory);
        }

        final com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache diskCache = new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDirectory);

        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
                .defaultDisplayImageOptions(displayOptions).diskCache(diskCache).build();

        // Configures the image loader returned by ImageLoaderProvider with these display defaults
        // and this disk cache.
        ImageLoaderProvider.getImageLoader().init(config);
    }
}
