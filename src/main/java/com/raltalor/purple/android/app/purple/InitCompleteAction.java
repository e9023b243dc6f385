/*
 * Completion callback that signals the initialization listener through onFinished.
 * CacheInitializer subscribes it for success, where it runs on the main thread.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

import rx.functions.Action0;

final class InitCompleteAction implements Action0 {
    private final InitializationTask.TaskListener listener;

    private InitCompleteAction(InitializationTask.TaskListener listener) {
        this.listener = listener;
    }

    public static Action0 create(InitializationTask.TaskListener listener) {
        return new InitCompleteAction(listener);
    }

    @Override
    public void call() {
        listener.onFinished();
    }
}
