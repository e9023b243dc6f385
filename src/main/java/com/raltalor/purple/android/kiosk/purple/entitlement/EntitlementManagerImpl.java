/*
 * Keeps the entitlement login state. The access token and login name live in persistent data under
 * fixed keys, and a BehaviorSubject broadcasts (LoginState, reason) pairs. login,
 * loginWithCredentials, verifyLogin and logout each wrap a call object in Observable.defer, so
 * nothing reaches the API until subscription, and those call objects read and write this class's
 * package-private fields directly. Errors on those streams pass through LoginErrorHandler, which
 * turns them into LoginException errors and wipes the stored login on HTTP 403. The class is also
 * a metadata source for the forced-login flag and, while logged in, the login name and token.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.raltalor.purple.android.app.UserManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class EntitlementManagerImpl implements MetadataManager.MetadataSource, EntitlementManager {

    static final Logger log = LoggerFactory.getLogger(EntitlementManagerImpl.class);

    /**
     * Retrofit's responseBodyConverter needs an annotation array; this empty one is shared instead
     * of being allocated for each failed call.
     */
    static final Annotation[] NO_ANNOTATIONS = new Annotation[0];

    private final KioskConfigurationManager configurationManager;
    private final PersistentDataService persistentData;

    /**
     * These fields are package-private because the call and action classes in this package reach
     * them through their manager reference.
     */
    final Retrofit retrofit;
    final EntitlementAPI api;
    final KioskTrackingService trackingService;
    final UserManager userManager;

    /**
     * Pairs the current state with the reason for its last change; a BehaviorSubject replays the
     * latest pair to each new subscriber, and LoginErrorHandler reads getValue() to see whether a
     * login is in progress.
     */
    final BehaviorSubject<Pair<EntitlementManager.LoginState, EntitlementManager.LoginStateChangeReason>> loginStateSubject;

    public EntitlementManagerImpl(final KioskConfigurationManager configurationManager,
                                  PersistentDataService persistentData,
                                  Retrofit retrofit,
                                  EntitlementAPI api,
                                  KioskTrackingService trackingService,
                                  UserManager userManager,
                                  @Nullable MetadataManager metaManager) {
        this.configurationManager = configurationManager;
        this.persistentData = persistentData;
        this.retrofit = retrofit;
        this.api = api;
        this.trackingService = trackingService;
        this.userManager = userManager;
        // isLoggedIn reads persistentData, so this must stay after that field is assigned; the
        // tracking flag starts from whatever token is already stored.
        this.trackingService.setEnabled("HAS_ENTITLEMENT_LOGIN", isLoggedIn());

        // The metadata manager is optional; without one this instance is simply not registered as
        // a source.
        if (metaManager != null) {
            metaManager.addSource(this);
        }

        // state notifications
        loginStateSubject = BehaviorSubject.create();
        // Seeds the subject so the first subscriber at once gets LOGGED_IN or LOGGED_OUT with
        // reason NONE, depending on whether a non-empty token is stored.
        loginStateSubject.onNext(Pair.create(
                isLoggedIn() ? LoginState.LOGGED_IN : LoginState.LOGGED_OUT,
                LoginStateChangeReason.NONE)
        );
    }

    @Override
    public Observable<LoginResponse> login(String credential) {
        // Because of defer, the LOGGING_IN notice and the request happen on each subscription and
        // not when this method is called; subscribing twice sends two requests.
        return Observable.defer(LoginWithTokenCall.create(this, credential));
    }

    @Override
    public Observable<LoginResponse> loginWithCredentials(String username, String password) {
        // Follows the same deferred pattern; on success the entered username is stored as the
        // login name.
        return Observable.defer(LoginWithCredentialsCall.create(this, username, password));
    }

    /**
     * Stores a token obtained elsewhere and publishes LOGGED_IN with reason USER, with no API
     * call; a null or empty loginName removes the stored name. Unlike the login calls, it touches
     * neither the tracking flag nor the user groups.
     */
    @Override
    public void updateLogin(String accessToken, @Nullable String loginName) {
        saveAccessToken(accessToken);

        if (!TextUtils.isEmpty(loginName)) {
            updateLoginName(loginName);
        } else {
            clearLoginName();
        }

        loginStateSubject.onNext(Pair.create(LoginState.LOGGED_IN, LoginStateChangeReason.USER));
    }

    @Override
    public Observable<LoginResponse> verifyLogin() {
        // Deferred; when no token is stored, the stream yields an empty LoginResponse and no
        // request is made.
        return Observable.defer(VerifyLoginCall.create(this));
    }

    @Override
    public Observable<ResponseBody> logout() {
        // Deferred; when no token is stored, it emits an empty text/plain body without calling the
        // API.
        return Observable.defer(LogoutCall.create(this));
    }

    @Override
    public Observable<Pair<LoginState, LoginStateChangeReason>> getLoginState() {
        // Returns the subject itself, so a subscriber gets the current pair at once and then every
        // later one.
        return loginStateSubject;
    }

    @Override
    @Nullable
    public String getAccessToken() {
        // A missing key reads as null, and isLoggedIn treats that the same as an empty token.
        return persistentData.getString("PREF_ENTITLEMENT_ACCESS_TOKEN", null);
    }

    @Nullable
    @Override
    public String getLoginName() {
        return persistentData.getString("PREF_ENTITLEMENT_USERNAME", null);
    }

    @Override
    public void updateAccessToken(@Nullable String accessToken) {
        // The log shows only whether a token is present, masked as ***, and not the token.
        log.debug("updateAccessToken[accessToken={}]", accessToken != null ? "***" : null);
        saveAccessToken(accessToken);
    }

    @Override
    public void updateLoginName(String loginName) {
        log.debug("updateLoginName[loginName={}]", loginName);
        persistentData.putString("PREF_ENTITLEMENT_USERNAME", loginName);
    }

    @Override
    public boolean isLoggedIn() {
        // Login status comes from the stored token alone: null or empty means logged out, and the
        // login name plays no part.
        return !TextUtils.isEmpty(getAccessToken());
    }

    @Override
    public String lookup(String s) {
        // The whole map is rebuilt on every lookup, so entitlement_token or entitlement_login
        // resolve only while logged in and return null otherwise.
        return getAll().get(s);
    }

    @Override
    public Map<String, String> getAll() {
        Map<String, String> metadata = new HashMap<>(2);
        // This entry is always present, as the string true or false.
        metadata.put("entitlement_forced_login_enabled", String.valueOf(configurationManager.isEntitlementAppStartForcedLoginEnabled()));
        // Name and token are added only while a token is stored; the name can still be null,
        // because updateLogin may have removed it.
        if (isLoggedIn()) {
            metadata.put("entitlement_login", getLoginName());
            metadata.put("entitlement_token", getAccessToken());
        }
        return metadata;
    }

    /**
     * Package-private and final so the call and action classes can store tokens; a null token is
     * handed to putString, whereas clearAccessToken removes the key.
     */
    final void saveAccessToken(String accessToken) {
        log.debug("saveAccessToken[accessToken={}]", accessToken != null ? "***" : null);
        persistentData.putString("PREF_ENTITLEMENT_ACCESS_TOKEN", accessToken);
    }

    void clearAccessToken() {
        persistentData.remove("PREF_ENTITLEMENT_ACCESS_TOKEN");
    }

    void clearLoginName() {
        persistentData.remove("PREF_ENTITLEMENT_USERNAME");
    }

    /**
     * Used with onErrorResumeNext: each upstream error is replaced by an Observable that fails
     * with a LoginException, after the login state has been adjusted. It is an inner class created
     * with manager.new, so it uses that manager's storage and subject, and reason is attached to
     * any LOGGED_OUT it publishes.
     */
    class LoginErrorHandler<T> implements Func1<Throwable, Observable<? extends T>> {

        private final EntitlementManager.LoginStateChangeReason reason;

        public LoginErrorHandler(EntitlementManager.LoginStateChangeReason reason) {
            this.reason = reason;
        }

        @SuppressWarnings("unchecked")
        public Observable<? extends T> handleError(Throwable error) {
            Observable<? extends T> observable;
            // For example, a 401 during verifyLogin, while the state is LOGGED_IN, leaves the
            // state alone and only emits the LoginException; the same 401 during a login, while
            // LOGGING_IN, also publishes LOGGED_OUT.
            if (error instanceof HttpException) {
                HttpException httpError = (HttpException) error;
                if (httpError.response().code() == 403) {
                    // clear the access token so the user is required to log in
                    log.warn("Forbidden error during entitlement call, removing login information (force logout)");
                    clearAccessToken();
                    clearLoginName();
                    // The groups set from a login reply's roles are reset together with the token
                    // and name.
                    userManager.setGroups(null);
                    loginStateSubject.onNext(Pair.create(LoginState.LOGGED_OUT, reason));
                } else if (loginStateSubject.getValue().first == LoginState.LOGGING_IN) {
                    // a failed login attempt leaves the user logged out
                    loginStateSubject.onNext(Pair.create(LoginState.LOGGED_OUT, reason));
                }

                // read the body as a LoginException
                Converter<ResponseBody, LoginException> converter = retrofit.responseBodyConverter(LoginException.class, NO_ANNOTATIONS);
                try {
                    // The server's error body, parsed by the same Retrofit instance, becomes the
                    // stream's error in place of the raw HttpException.
                    observable = Observable.error(converter.convert(httpError.response().errorBody()));
                } catch (IOException ignored) {
                    // this exception is not reported, we create a generic exception as a fallback
                    observable = Observable.error(new LoginException(Integer.valueOf(1), "", ignored));
                }
            } else {
                // wrap any other exception as a login exception and give up
                if (loginStateSubject.getValue().first == LoginState.LOGGING_IN) {
                    // a failed login attempt leaves the user logged out
                    loginStateSubject.onNext(Pair.create(LoginState.LOGGED_OUT, reason));
                }

                // Uses the same shape as the IOException fallback: code 1, an empty message and
                // the original error as cause.
                observable = Observable.error(
                        new LoginException(Integer.valueOf(1), "", error)
                );
            }
            return observable;
        }

        @Override
        public Observable<? extends T> call(Throwable error) {
            // This is the Rx entry point; it delegates so handleError can also be called directly.
            return handleError(error);
        }
    }
}
