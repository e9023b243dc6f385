/*
 * Initializes the default FirebaseApp using the application ID and GCM sender ID read from the
 * push manager's fields. PurplePushManager runs it on the io scheduler only when both IDs are
 * non-empty, and an error thrown here reaches LogErrorAction instead of marking Firebase ready.
 */
package com.raltalor.purple.android.app.purple.push;

import android.app.Application;

import rx.functions.Action0;

final class FirebaseInitAction implements Action0 {

    private final PurplePushManager manager;

    private final Application application;

    private FirebaseInitAction(final PurplePushManager manager, final Application application) {
        this.manager = manager;
        this.application = application;
    }

    public static Action0 create(final PurplePushManager manager, final Application application) {
        return new FirebaseInitAction(manager, application);
    }

    @Override
    public void call() {
        com.google.firebase.FirebaseApp.initializeApp(application, new com.google.firebase.FirebaseOptions.Builder().setApplicationId(manager.applicationId).setGcmSenderId(manager.senderId).build());
    }
}
