/*
 * Error callback for the resource update. It logs the failure as a warning with its stack trace,
 * then reports onFinished instead of an error.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

import rx.functions.Action1;

final class ResourceUpdateErrorAction implements Action1<Throwable> {
    private final InitializationTask.TaskListener callback;

    private ResourceUpdateErrorAction(InitializationTask.TaskListener callback) {
        this.callback = callback;
    }

    public static Action1<Throwable> create(InitializationTask.TaskListener callback) {
        return new ResourceUpdateErrorAction(callback);
    }

    @Override
    public void call(Throwable error) {
        ResourceInitializer.LOG.warn("Could not update app resource: {}", error.getMessage(), error);
        // Finishing here, rather than signalling an error, lets initialization go on after a
        // failed update.
        callback.onFinished();
    }
}
