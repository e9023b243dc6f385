/*
 * Callable that runs the task's onPreExecute() on the handler thread; execute() waits for it, so
 * an exception here skips call() and takes the error path.
 */
package com.raltalor.purple.android.commons;

import java.util.concurrent.Callable;

final class PreExecuteCallable implements Callable {

    private final SafeAsyncTask.TaskRunner runner;

    private PreExecuteCallable(final SafeAsyncTask.TaskRunner runner) {
        this.runner = runner;
    }

    public static Callable create(final SafeAsyncTask.TaskRunner runner) {
        return new PreExecuteCallable(runner);
    }

    @Override
    public Object call() throws Exception {
        runner.task.onPreExecute();
        return null;
    }

}
