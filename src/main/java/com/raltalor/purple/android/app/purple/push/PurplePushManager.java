/*
 * Connects FCM to the app: it initializes Firebase from configured IDs, registers the device token
 * with the server and passes incoming messages on to listeners. The constructor starts Firebase
 * init in the background only when both IDs are set, and the ready flag set on success gates
 * registration, which is tried only when a token refresh comes in. Messages that arrive while no
 * listener is registered are queued until one registers. The persisted registration ID is also
 * published as app metadata.
 */
package com.raltalor.purple.android.app.purple.push;

import android.app.Application;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.push.PushMessage;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles push token registration and event propagation.
 */
public class PurplePushManager implements MetadataManager.MetadataSource, PushManager {

    static final Logger log = LoggerFactory.getLogger(PurplePushManager.class);

    private final Set<PushListener> pushListeners = new HashSet<>();

    /**
     * Messages received while no listener was registered; registerPushListener empties it.
     */
    private final List<PushMessage> pendingMessages = new ArrayList<>();

    final PushRegistrationAPI registrationApi;

    private final PersistentDataService dataService;

    private final MetadataManager metadataManager;

    final String senderId;

    final String applicationId;

    /**
     * Set only by MarkFirebaseReadyAction after init succeeds; it stays false when either ID is
     * empty or init fails, and then initIfReady does nothing.
     */
    boolean firebaseReady;

    /**
     * Last value given to onTokenRefreshed; null until the first refresh, and kept apart from the
     * persisted registration ID.
     */
    @Nullable
    private String token;

    public PurplePushManager(final Application application, final AppConfigurationManager configurationManager, final PushRegistrationAPI registrationApi, final PersistentDataService dataService, final MetadataManager metadataManager) {
        this.registrationApi = registrationApi;
        this.dataService = dataService;
        this.metadataManager = metadataManager;
        this.metadataManager.addSource(this);
        senderId = configurationManager.getGcmSenderId();
        applicationId = configurationManager.getGoogleAppId();
        if (TextUtils.isEmpty(senderId) || TextUtils.isEmpty(applicationId)) {
            firebaseReady = false;
        } else {
            // Init runs on the io scheduler and its outcome is handled on the main thread: success
            // sets firebaseReady, while an error is only logged.
            Completable.fromAction(FirebaseInitAction.create(this, application)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(MarkFirebaseReadyAction.create(this), LogErrorAction.getInstance());
        }
    }

    @Override
    public void registerPushListener(final PushListener listener) {
        pushListeners.add(listener);
        // Each queued message reaches every listener registered at this moment, and the queue is
        // then cleared, so each queued message is delivered once.
        if (!pendingMessages.isEmpty()) {
            for (PushMessage message : pendingMessages) {
                dispatchPush(message);
            }
            pendingMessages.clear();
        }
    }

    @Override
    public void unregisterPushListener(final PushListener listener) {
        pushListeners.remove(listener);
    }

    @Override
    public void onMessageReceived(final PushMessage message) {
        dispatchPush(message);
    }

    @Nullable
    @Override
    public String getPushToken() {
        return token;
    }

    @Override
    public Map<String, String> getAll() {
        // The value is the persisted registration ID and may be null, which singletonMap allows;
        // any other key looked up gives null.
        return Collections.singletonMap("push_registration_token", getRegistrationId());
    }

    @Nullable
    @Override
    public String lookup(final String key) {
        return getAll().get(key);
    }

    void onTokenRefreshed(final String refreshedToken) {
        log.debug("onTokenRefreshed[refreshedToken={}", refreshedToken);
        token = refreshedToken;
        // A refresh before init has finished stores the token but registers nothing.
        initIfReady();
    }

    private void initIfReady() {
        if (firebaseReady) {
            registerToken();
        }
    }

    private void registerToken() {
        // Reads the instance token anew instead of using refreshedToken and drops it if it is
        // empty. take(1) passes at most one token on to the server call. Work runs on io and
        // success or error is delivered on the main thread.
        Observable.just(FirebaseInstanceId.getInstance().getToken()).filter(NonEmptyStringFilter.getInstance()).filter(PushTokenMapper.create(this)).take(1).flatMap(PushIdMapper.create(this)).doOnNext(PushTopicAction.create(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(PushRegisterAction.create(this), PushErrorAction.create(this));
    }

    // Steps of the token registration chain in registerToken()
    static Boolean isNewToken(final PurplePushManager manager, final String token) {
        // Example: with "abc" stored under registration_id, token "abc" gives false and "xyz"
        // gives true; with nothing stored, any token counts as new.
        return !token.equals(manager.getRegistrationId());
    }

    static Observable<String> createRegistration(final PurplePushManager manager, final String token) {
        // The action makes a blocking server call; BUFFER keeps its single value if downstream is
        // not yet ready.
        return Observable.create(TokenRegistrationAction.create(manager, token), Emitter.BackpressureMode.BUFFER);
    }

    static void onRegistrationSuccess(final PurplePushManager manager, final String token) {
        log.info("success: registration id {}", manager.getRegistrationId());
        manager.notifyTokenRegistered(token);
    }

    static void onRegistrationError(final PurplePushManager manager, final Throwable throwable) {
        log.error("Error could not register token for sender id {}: {}", manager.senderId, throwable.getMessage());
    }

    @Nullable
    final String getRegistrationId() {
        return dataService.getString("registration_id", null);
    }

    final void saveRegistrationId(@Nonnull final String registrationId) {
        dataService.putString("registration_id", registrationId);
    }

    private void dispatchPush(final PushMessage message) {
        // With no listeners the message is queued, and the loop below then has nothing to visit.
        if (pushListeners.isEmpty()) {
            pendingMessages.add(message);
        }
        // Iterating a copy lets a listener register or unregister during onPushReceived without a
        // ConcurrentModificationException.
        Iterator<PushListener> iterator = new HashSet<>(pushListeners).iterator();
        while (iterator.hasNext()) {
            iterator.next().onPushReceived(message);
        }
    }

    final void notifyTokenRegistered(final String token) {
        Iterator<PushListener> iterator = new HashSet<>(pushListeners).iterator();
        while (iterator.hasNext()) {
            iterator.next().onTokenUpdated(token);
        }
    }
}
