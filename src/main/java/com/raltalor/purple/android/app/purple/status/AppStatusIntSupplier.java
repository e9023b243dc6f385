package com.raltalor.purple.android.app.purple.status;

import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;

import java.net.HttpURLConnection;

import rx.Observable;

/**
 * Binds an int code at creation and, on each call, loads the locally saved app status (the body of
 * loadStatusOrFallback), reading the stored values at that time.
 */
final class AppStatusIntSupplier implements rx.functions.Func0 {

    private final AppStatusManager manager;
    private final int code;

    private AppStatusIntSupplier(final AppStatusManager manager, final int code) {
        this.manager = manager;
        this.code = code;
    }

    public static rx.functions.Func0 create(final AppStatusManager manager, final int code) {
        return new AppStatusIntSupplier(manager, code);
    }

    @Override
    public Object call() {
        final Observable<AppGuardResponse> result;
        switch (manager.getStatusCode()) {
            case HttpURLConnection.HTTP_OK: {
                // A null saved locale never equals the current one, so a 200 code without a
                // stored locale reports a locale change.
                final String savedLocale = manager.getSavedLocale();
                // The saved config is only valid for the locale it was requested with
                result = PurpleManagerRequestUrlBuilder.getCurrentLocale().equals(savedLocale)
                        ? Observable.just(AppGuardResponse.ok(manager.getSavedConfig()))
                        : Observable.just(AppGuardResponse.localeChanged());
                break;
            }
            case HttpURLConnection.HTTP_FORBIDDEN:
                result = Observable.just(AppGuardResponse.forbidden());
                break;
            case 426:
                result = Observable.just(AppGuardResponse.updateRequired(manager.getUpdateUrl()));
                break;
            // This case covers -1 (nothing saved) and any code stored by an earlier fallback.
            // For example, a server 503 with nothing cached stores 503 and yields unknown(503)
            // when connected, or offline otherwise.
            default:
                manager.saveStatusCode(code);
                result = manager.connectivityService.isConnected()
                        ? Observable.just(AppGuardResponse.unknown(code))
                        : Observable.just(AppGuardResponse.offline());
                break;
        }
        return result;
    }
}
