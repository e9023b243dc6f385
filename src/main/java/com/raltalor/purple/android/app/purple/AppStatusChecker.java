package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.app.purple.status.AppGuardResponse;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the app status. OK, forbidden and update required finish the task, and the splash screen
 * acts on them. A locale change, being offline or an unknown status fail the task with an
 * {@link AppGuardException}, so the check can be retried.
 */
public class AppStatusChecker extends InitializationTask {

    private final AppStatusManager appStatusManager;

    public AppStatusChecker(final AppStatusManager appStatusManager) {
        this.appStatusManager = appStatusManager;
    }

    @Override
    protected void perform(final TaskListener listener) {
        appStatusManager.fetchStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case LOCALE_CHANGED:
                        case OFFLINE:
                        case UNKNOWN:
                            listener.onError(new AppGuardException(response));
                            break;
                        default:
                            listener.onFinished();
                            break;
                    }
                }, error -> listener.onError(new Exception(error)));
    }

    /**
     * Carries the app status which failed the check.
     */
    public static class AppGuardException extends Exception {

        private final AppGuardResponse response;

        public AppGuardException(final AppGuardResponse response) {
            super("App status: " + response.getCode());
            this.response = response;
        }

        public AppGuardResponse getResponse() {
            return response;
        }
    }
}
