/*
 * RxJava completion callback that tells an initialization task listener its task has finished.
 * DeviceIdInitialization pairs it with DeviceIdErrorAction.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask.TaskListener;

import rx.functions.Action0;

final class InitializationCompletionAction implements Action0 {

    private final TaskListener initialization;

    private InitializationCompletionAction(TaskListener initialization) {
        this.initialization = initialization;
    }

    public static Action0 of(TaskListener initialization) {
        return new InitializationCompletionAction(initialization);
    }

    @Override
    public void call() {
        // Takes no value, so it fits a stream that only signals completion.
        initialization.onFinished();
    }
}
