/*
 * Error callback that hands each failure and the held listener to
 * CacheInitializer.notifyInitError. That method reports the failure as onError, with the Throwable
 * wrapped in a new Exception.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

import rx.functions.Action1;

final class InitializationErrorAction implements Action1<Throwable> {
    private final InitializationTask.TaskListener listener;

    private InitializationErrorAction(InitializationTask.TaskListener listener) {
        this.listener = listener;
    }

    public static Action1<Throwable> of(InitializationTask.TaskListener listener) {
        return new InitializationErrorAction(listener);
    }

    @Override
    public void call(Throwable error) {
        CacheInitializer.notifyInitError(listener, error);
    }
}
