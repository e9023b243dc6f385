/*
 * Builds a map of content presenters once, at construction, from the class names listed in the app
 * configuration, and serves lookups from it. Each class is loaded through the application's class
 * loader and created through its constructor that takes an Application. A class that fails any
 * step is logged and left out, so the map holds only presenters that loaded. The default name
 * comes straight from configuration and is not checked against the map.
 */
package com.raltalor.purple.android.app.purple.presenter;

import android.app.Application;

import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.presenter.ContentPresenter;
import com.raltalor.purple.android.presenter.PresenterManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages all available presenter modules and
 * provides access to individual presenters.
 */
public class ContentPresenterManager implements PresenterManager {

    private static final Logger log = LoggerFactory.getLogger(ContentPresenterManager.class);

    private final Application application;

    private final AppConfigurationManager configurationManager;

    private final Map<String, ContentPresenter> presenters;

    public ContentPresenterManager(final Application application, final AppConfigurationManager configurationManager) {
        this.application = application;
        this.configurationManager = configurationManager;
        presenters = new HashMap<>();
        loadPresenters();
    }

    @Override
    @Nullable
    public ContentPresenter getPresenter(String name) {
        // Keys are presenter titles, not class names, so an unknown name or one whose class failed
        // to load gives null.
        return presenters.get(name);
    }

    @Override
    public String getDefaultPresenterName() {
        return configurationManager.getTemplatePresenterDefault();
    }

    @Override
    public List<ContentPresenter> getPresenters() {
        // Callers get a fresh list they can change without touching the map, in HashMap order
        // rather than configured order.
        return new ArrayList<>(Collections.unmodifiableCollection(presenters.values()));
    }

    private void loadPresenters() {
        for (final String presenterClassName : configurationManager.getTemplatePresenters()) {
            try {
                final Class<?> untypedPresenterClass = application.getClassLoader().loadClass(presenterClassName);
                final Class<? extends ContentPresenter> presenterClass = untypedPresenterClass.asSubclass(ContentPresenter.class);
                final Constructor<? extends ContentPresenter> constructor = presenterClass.getConstructor(Application.class);
                final ContentPresenter presenter = constructor.newInstance(application);
                log.warn("Created presenter module: {} with versions: {}", presenter.getTitle(), presenter.getMetadata());
                // When two presenters share a title, only the one later in the configured order is
                // kept.
                presenters.put(presenter.getTitle(), presenter);
            } catch (Exception exception) {
                log.warn("Failed to load presenter {}: {}", presenterClassName, exception);
            }
        }
    }
}
