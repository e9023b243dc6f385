/*
 * Runs as a single initialization step. It passes the application to each presenter the manager
 * returns, one after another on the calling thread, and only then reports the task finished.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.presenter.ContentPresenter;
import com.raltalor.purple.android.presenter.PresenterManager;

/**
 * Initializes every content presenter of the presenter manager.
 */
public class ContentPresenterInitializer extends InitializationTask {

    private final PurpleApplication application;

    private final PresenterManager presenterManager;

    public ContentPresenterInitializer(final PurpleApplication application, final PresenterManager presenterManager) {
        this.application = application;
        this.presenterManager = presenterManager;
    }

    @Override
    protected void perform(final TaskListener listener) {
        // An exception from any initialize call leaves the loop before onFinished, so success is
        // reported only after every presenter has run.
        for (final ContentPresenter presenter : presenterManager.getPresenters()) {
            presenter.initialize(application);
        }
        listener.onFinished();
    }
}
