/*
 * Subscriber action for an access check made before opening content. When the emitted Boolean is
 * true, it starts the presenter activity for the stored content id, version, name and extras. When
 * it is false, it hands the content id to the activity's access delegate to grant access.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import android.content.Intent;
import android.os.Bundle;

import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.commons.ui.ActivityHelper;

import rx.functions.Action1;

final class OpenContentAction implements Action1 {

    private final PurpleKioskActivity activity;

    private final String contentId;

    private final String contentName;

    /**
     * Passed unchanged into the presenter intent; unlike the bookmark path, the version here comes
     * from the caller.
     */
    private final Integer contentVersion;

    private final Bundle bundle;

    /**
     * Used twice, once inside the intent and once when starting it, so the presenter receives the
     * same transition that animates its start.
     */
    private final TransitionType transitionType;

    private OpenContentAction(final PurpleKioskActivity activity,
                              final String contentId,
                              final Integer contentVersion,
                              final String contentName,
                              final Bundle bundle,
                              final TransitionType transitionType) {
        this.activity = activity;
        this.contentId = contentId;
        this.contentVersion = contentVersion;
        this.contentName = contentName;
        this.bundle = bundle;
        this.transitionType = transitionType;
    }

    public static Action1 create(final PurpleKioskActivity activity,
                                       final String contentId,
                                       final Integer contentVersion,
                                       final String contentName,
                                       final Bundle bundle,
                                       final TransitionType transitionType) {
        return new OpenContentAction(activity, contentId, contentVersion, contentName, bundle, transitionType);
    }

    @Override
    public void call(Object arg) {
        // The cast requires the observable to emit a Boolean; the raw Action1 type leaves this
        // unchecked until run time.
        Boolean hasAccess = (Boolean) arg;
        if (hasAccess) {
            final Intent intent =  PurplePresenterActivity.createIntent(activity, contentId, contentVersion, contentName, bundle,
                    transitionType);
            ActivityHelper.startActivityWithTransition(
                    activity,
                    intent,
                    transitionType
            );
        } else {
            activity.contentAccessCheckDelegate.grantAccess(contentId);
        }
    }
}
