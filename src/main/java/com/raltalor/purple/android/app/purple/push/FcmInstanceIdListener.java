/*
 * Service that receives FCM token refreshes, reads the current instance token and hands it to
 * PurplePushManager, which stores it and registers it if Firebase is ready. onCreate passes the
 * service to the application only when the application has the checked type, and pushManager must
 * already be set when a refresh arrives.
 */
package com.raltalor.purple.android.app.purple.push;

import android.app.Application;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FcmInstanceIdListener extends FirebaseInstanceIdService {

    private static final Logger log = LoggerFactory.getLogger(FcmInstanceIdListener.class);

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
    public void onTokenRefresh() {
        log.debug("onTokenRefresh");
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        pushManager.onTokenRefreshed(refreshedToken);
    }
}
