/*
 * Callable that runs the task's onFinally() on the handler thread, posted from the finally block
 * of TaskRunner.execute() so it runs on every path.
 */
package com.raltalor.purple.android.commons;

import java.util.concurrent.Callable;

final class FinallyCallable implements Callable {

    private final SafeAsyncTask.TaskRunner runner;

    private FinallyCallable(final SafeAsyncTask.TaskRunner runner) {
        this.runner = runner;
    }

    public static Callable create(final SafeAsyncTask.TaskRunner runner) {
        return new FinallyCallable(runner);
    }

    @Override
    public Object call() throws Exception {
        runner.task.onFinally();
        return null;
    }

}
