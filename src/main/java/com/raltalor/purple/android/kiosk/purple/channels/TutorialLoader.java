/*
 * Loads the onboarding tutorial config and caches it in memory and in saved instance state.
 * getTutorialConfig emits the cached config if one exists. Otherwise it reads the file through
 * TutorialLoadCallable, and TutorialConfigSetter stores the result back into the cache. The helper
 * classes reach resourcesManager, tutorialConfig and LOG through package access.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.content.Context;
import android.os.Bundle;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialConfig;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Class that handles loading and caching of the onboarding configuration file.
 */
public class TutorialLoader
{

    static final Logger LOG = LoggerFactory.getLogger(TutorialLoader.class);

    private final Context context;

    final AppResourcesManager resourcesManager;

    TutorialConfig tutorialConfig;

    public TutorialLoader(Context context, AppResourcesManager resourcesManager)
    {
        this.context = context;
        this.resourcesManager = resourcesManager;
    }

    public Observable<TutorialConfig> getTutorialConfig()
    {
        // The cache is checked when this method is called, not at subscription. take(1) ends the
        // stream after the first item, so a cached config keeps the file from being read.
        return cachedTutorialConfig().concatWith(loadTutorialConfigAsync()).take(1);
    }

    public void restoreState(@Nullable Bundle savedInstanceState)
    {
        if (savedInstanceState != null && savedInstanceState.containsKey("state_tutorial_config"))
        {
            tutorialConfig = savedInstanceState.getParcelable("state_tutorial_config");
        }
    }

    public void saveState(@Nonnull Bundle outState)
    {
        if (tutorialConfig != null)
        {
            outState.putParcelable("state_tutorial_config", tutorialConfig);
        }
    }

    private Observable<TutorialConfig> cachedTutorialConfig()
    {
        return tutorialConfig != null ? Observable.just(tutorialConfig) : Observable.<TutorialConfig>empty();
    }

    private Observable<TutorialConfig> loadTutorialConfigAsync()
    {
        // The callable runs on the subscribing thread because no scheduler is set here. Any error
        // becomes an empty completion.
        return Observable.fromCallable(TutorialLoadCallable.create(this, MiscUtils.isTablet(context))).doOnNext(TutorialConfigSetter.create(this)).onErrorResumeNext(Observable.<TutorialConfig>empty());
    }
}
