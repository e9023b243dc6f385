/*
 * Forwards every launch to SplashActivity. It first injects itself through a graph built from the
 * activity modules, then tracks any incoming data URI, copies the filtered and normalized URI onto
 * a new intent, starts that intent in a fresh task and finishes itself at once. Injection has to
 * happen before the tracking step reads trackingManager.
 */
package com.raltalor.purple.android.app.purple;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.commons.injection.Injector;
import com.raltalor.purple.android.commons.ui.LinkUtils;

import dagger.ObjectGraph;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Handles intents that are received by the application and launches {@link SplashActivity} with the processed
 * data.
 */
public class RoutingActivity extends FragmentActivity implements de.psdev.stabbedandroid.b {

    private final Injector stabbedDelegate = new Injector();

    @Inject
    TrackingManager trackingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Only an application that implements this interface can supply the parent graph.
        // Otherwise nothing is injected, and trackingManager stays null, which the tracking check
        // below allows for.
        if (getApplication() instanceof de.psdev.stabbedandroid.b) {
            de.psdev.stabbedandroid.b app = (de.psdev.stabbedandroid.b) getApplication();
            stabbedDelegate.initAndInject(app, Arrays.asList(new DefaultAndroidActivityModule(this), new
                    ActivityModule(this), new RoutingActivityModule()), this);
        }

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        Intent newIntent = new Intent(this, SplashActivity.class);

        Uri uri = intent.getData();
        // The filtered URI is forwarded, while the unfiltered one is tracked. A launch without data
        // forwards none.
        Uri filteredUri = uri != null ? LinkUtils.removeSuffixFromUri(uri, getPackageName()) : null;

        if (uri != null && trackingManager != null) {
            trackingManager.trackUri(uri);
        }

        if (filteredUri != null) {
            newIntent.setData(Uri.parse(LinkUtils.normalizeUri(filteredUri)));
        }

        // NEW_TASK together with CLEAR_TASK replaces the existing task, so the splash screen
        // becomes its root. Calling finish then drops this routing screen.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(newIntent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // Releases the graph that was built in onCreate.
        stabbedDelegate.release();
        super.onDestroy();
    }

    @Override
    public void a(Object object) {
        stabbedDelegate.inject(object);
    }

    @Override
    public ObjectGraph e_() {
        return stabbedDelegate.getGraph();
    }

    /**
     * This empty module adds RoutingActivity as an injection target on top of ActivityModule.
     */
    @dagger.Module(addsTo = ActivityModule.class, injects = RoutingActivity.class)
    static class RoutingActivityModule {
    }

}
