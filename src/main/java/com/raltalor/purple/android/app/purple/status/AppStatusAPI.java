package com.raltalor.purple.android.app.purple.status;

import com.raltalor.purple.android.app.config.AppConfig;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Requests the app status from the server.
 */
public interface AppStatusAPI {

    /**
     * A successful response carries the app config. 403 means the app is forbidden, and 426 that
     * an update is required, with the update URL as the body.
     */
    @GET("appstatus")
    Call<AppConfig> checkAppStatus();
}
