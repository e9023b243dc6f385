/*
 * Initialization task whose perform runs the cache setup off the main thread and reports back on
 * it. Success calls the listener's onFinished, and any failure reaches onError wrapped in a new
 * Exception.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sets up the image loader with a disk cache in the application's cache directory.
 */
public class CacheInitializer extends InitializationTask {

    /**
     * Package-private so that CacheInitAction can reach the application's cache directory and
     * context.
     */
    final Application application;

    public CacheInitializer(Application application) {
        this.application = application;
    }

    @Override
    protected void perform(TaskListener listener) {
        // subscribeOn(io) keeps the disk work off the UI thread, and observeOn(mainThread)
        // delivers both listener callbacks on the UI thread.
        Completable.fromAction(CacheInitAction.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InitCompleteAction.create(listener), InitializationErrorAction.of(listener));
    }

    /**
     * Also reached from InitializationErrorAction. The original Throwable is kept as the cause of
     * the new Exception.
     */
    static void notifyInitError(TaskListener listener, Throwable error) {
        listener.onError(new Exception(error));
    }
}
