package com.raltalor.purple.android.commons;

/**
 * Interface for task results.
 *
 * @param <Result> The type of the result.
 */
public interface TaskCallback<Result> {
    /**
     * The task completed successfully.
     *
     * @param result The result of the task.
     */
    void onSuccess(Result result);

    /**
     * An exception occurred during the execution of the task.
     *
     * @param exception The occurred {@link Exception}.
     */
    void onError(Exception exception);
}
