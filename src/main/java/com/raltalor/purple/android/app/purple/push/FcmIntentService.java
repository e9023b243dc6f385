/*
 * Service that receives FCM data messages, wraps the data map of each RemoteMessage in an
 * FcmPushMessage and passes it to PurplePushManager, which hands it to push listeners or queues
 * it. As with the token listener, onCreate hands the service to the application when it has the
 * checked type, and pushManager must be set before any message arrives.
 */
package com.raltalor.purple.android.app.purple.push;

import android.app.Application;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.raltalor.purple.android.app.push.PushMessage;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FcmIntentService extends FirebaseMessagingService {

    private static final Logger log = LoggerFactory.getLogger(FcmIntentService.class);

    @Inject
    PurplePushManager pushManager;

    @Override
    public void onCreate() {
        super.onCreate();
        final Application application = getApplication();
        if (application instanceof de.psdev.stabbedandroid.b) {
            ((de.psdev.stabbedandroid.b) application).a(this);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        log.debug("onMessageReceived[message={}]", message);
        PushMessage pushMessage = FcmPushMessage.fromRemoteMessage(message);
        pushManager.onMessageReceived(pushMessage);
    }
}
