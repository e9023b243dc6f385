/*
 * Completion callback that tells the initialization listener the resource update finished.
 * Together with ResourceUpdateErrorAction, it makes both outcomes end the task the same way.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

import rx.functions.Action0;

final class ResourceUpdateCompleteAction implements Action0 {
    private final InitializationTask.TaskListener callback;

    private ResourceUpdateCompleteAction(InitializationTask.TaskListener callback) {
        this.callback = callback;
    }

    public static Action0 create(InitializationTask.TaskListener callback) {
        return new ResourceUpdateCompleteAction(callback);
    }

    @Override
    public void call() {
        callback.onFinished();
    }
}
