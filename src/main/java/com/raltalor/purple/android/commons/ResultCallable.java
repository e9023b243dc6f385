/*
 * Carries the value returned by the task's call() to onSuccess() on the handler thread.
 */
package com.raltalor.purple.android.commons;

import java.util.concurrent.Callable;

final class ResultCallable implements Callable {

    private final SafeAsyncTask.TaskRunner runner;

    private final Object result;

    private ResultCallable(final SafeAsyncTask.TaskRunner runner, final Object result) {
        this.runner = runner;
        this.result = result;
    }

    public static Callable create(final SafeAsyncTask.TaskRunner runner, final Object result) {
        return new ResultCallable(runner, result);
    }

    @Override
    public Object call() throws Exception {
        // If onSuccess throws, LatchRunnable records it, and execute() then routes it to onError.
        runner.task.onSuccess(result);
        return null;
    }

}
