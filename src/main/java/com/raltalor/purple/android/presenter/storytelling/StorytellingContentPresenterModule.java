/*
 * Declares a Dagger module that supplies the storytelling presenter's PresenterMode, connectivity
 * service, fragment factory and a named event bus, each as a singleton within the graph that uses
 * it. It includes DefaultAndroidApplicationModule and is marked library, so provisions nobody
 * injects are not reported as errors.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Application;
import android.net.ConnectivityManager;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.DefaultAndroidApplicationModule;
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl;

import dagger.Provides;

import de.psdev.asyncotto.EventBus;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The {@link dagger.Module} for the {@link StorytellingContentPresenter}.
 */
@dagger.Module(includes = DefaultAndroidApplicationModule.class, library = true)
public class StorytellingContentPresenterModule {

    private final PresenterMode presenterMode;

    /**
     * @param presenterMode
     *            the {@link PresenterMode}.
     */
    public StorytellingContentPresenterModule(PresenterMode presenterMode) {
        this.presenterMode = presenterMode;
    }

    @Provides
    @Singleton
    public PresenterMode providePresenterMode() {
        return presenterMode;
    }

    @Provides
    @Singleton
    public ConnectivityService provideConnectivityService(Application application, ConnectivityManager connectivityManager) {
        // The Application and ConnectivityManager arguments are resolved from the graph this
        // module belongs to.
        return new ConnectivityServiceImpl(application, connectivityManager);
    }

    @Provides
    @Singleton
    public StorytellingFragmentFactory provideStorytellingFragmentFactory() {
        return new StorytellingFragmentFactoryImpl();
    }

    @Provides
    @Named(Constants.STORYTELLING_PRESENTER_EVENT_BUS)
    @Singleton
    public EventBus provideStorytellingPresenterEventBus() {
        // The same constant serves as the injection qualifier and as the bus's name, so consumers
        // must request it with @Named of that string.
        return new EventBus(Constants.STORYTELLING_PRESENTER_EVENT_BUS);
    }

    private static class Constants {
        private static final String STORYTELLING_PRESENTER_EVENT_BUS = "StorytellingPresenterEventBus";
    }
}
