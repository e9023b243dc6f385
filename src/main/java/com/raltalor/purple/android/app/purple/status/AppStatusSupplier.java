package com.raltalor.purple.android.app.purple.status;

import com.raltalor.purple.android.app.config.AppConfig;

import retrofit2.Response;

import rx.Observable;

/**
 * Requests the status anew from the server on every call (the body of requestAppStatus), or
 * nothing if the device is offline. Connectivity is checked at call time.
 */
final class AppStatusSupplier implements rx.functions.Func0 {

    private final AppStatusManager manager;

    private AppStatusSupplier(final AppStatusManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func0 create(final AppStatusManager manager) {
        return new AppStatusSupplier(manager);
    }

    @Override
    public Object call() {
        return manager.connectivityService.isConnected()
                ? Observable.fromCallable(() -> manager.appStatusApi.checkAppStatus().execute())
                : Observable.<Response<AppConfig>>empty();
    }
}
