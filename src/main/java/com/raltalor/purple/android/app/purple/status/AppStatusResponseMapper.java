package com.raltalor.purple.android.app.purple.status;

import retrofit2.Response;

/**
 * Maps each retrofit Response to the result of the manager's handleResponse. Any other input type
 * throws ClassCastException.
 */
final class AppStatusResponseMapper implements rx.functions.Func1 {

    private final AppStatusManager manager;

    private AppStatusResponseMapper(final AppStatusManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func1 create(final AppStatusManager manager) {
        return new AppStatusResponseMapper(manager);
    }

    @Override
    public Object call(final Object o) {
        return manager.handleResponse((Response) o);
    }
}
