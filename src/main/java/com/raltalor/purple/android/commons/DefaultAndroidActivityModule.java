package com.raltalor.purple.android.commons;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import de.psdev.stabbedandroid.ForActivity;

/**
 * Binds the activity of an activity graph: the activity itself, and as {@link ForActivity} its
 * context and resources.
 */
@Module(library = true)
public class DefaultAndroidActivityModule {

    private final Activity activity;

    public DefaultAndroidActivityModule(final Activity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    public Activity provideActivity() {
        return activity;
    }

    @Provides
    @Singleton
    @ForActivity
    public Context provideActivityContext() {
        return activity;
    }

    @Provides
    @Singleton
    @ForActivity
    public Resources provideResources() {
        return activity.getResources();
    }
}
