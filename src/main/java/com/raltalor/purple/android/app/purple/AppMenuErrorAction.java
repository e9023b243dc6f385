/*
 * Error callback that reports each failure at error level with its message and stack trace, and
 * does not rethrow it, so one instance can be reused everywhere.
 */
package com.raltalor.purple.android.app.purple;

import rx.functions.Action1;

/**
 * Stateless shared handler that logs menu stream errors through AppMenuFragment.LOGGER.
 */
final class AppMenuErrorAction implements Action1<Throwable> {
    private static final AppMenuErrorAction INSTANCE = new AppMenuErrorAction();

    private AppMenuErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable error) {
        AppMenuFragment.LOGGER.error("Error: {}", error.getMessage(), error);
    }
}
