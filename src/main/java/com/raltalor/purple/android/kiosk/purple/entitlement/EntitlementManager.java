package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.support.v4.util.Pair;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * Logs the user in and out with the entitlement server, keeps the access token and login name,
 * and publishes every change of the login state together with its reason.
 */
public interface EntitlementManager {

    /**
     * The login state published by {@link #getLoginState()}.
     */
    enum LoginState {
        LOGGED_OUT,
        LOGGING_IN,
        LOGGED_IN,
        LOGGING_OUT
    }

    /**
     * Why the login state changed: NONE for the initial state, USER for an action of the user and
     * AUTOMATIC for a check the app ran by itself.
     */
    enum LoginStateChangeReason {
        NONE,
        USER,
        AUTOMATIC
    }

    /**
     * Logs in with a single credential, which also becomes the stored login name.
     */
    Observable<LoginResponse> login(String credential);

    Observable<LoginResponse> loginWithCredentials(String username, String password);

    /**
     * Checks the stored token with the server and stores the token it returns.
     */
    Observable<LoginResponse> verifyLogin();

    Observable<ResponseBody> logout();

    Observable<Pair<LoginState, LoginStateChangeReason>> getLoginState();

    @Nullable
    String getAccessToken();

    @Nullable
    String getLoginName();

    boolean isLoggedIn();

    void updateAccessToken(@Nullable String accessToken);

    /**
     * Stores token and login name and publishes LOGGED_IN.
     */
    void updateLogin(String accessToken, @Nullable String loginName);

    void updateLoginName(String loginName);
}
