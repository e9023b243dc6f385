/*
 * Turns the result of the content access check started in openContent into an action for the
 * stored activity. create captures the activity and the target content fields when the check is
 * subscribed, and call uses them once the check emits. A true result opens the content in a new
 * presenter activity. A false result asks the activity's access delegate to grant access instead.
 */
package com.raltalor.purple.android.app.purple.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.commons.ui.ActivityHelper;

import rx.functions.Action1;

/**
 * Success callback for openContent's access check. It keeps the activity and the target content
 * fields until the check emits.
 */
final class ContentAccessSubscriber implements Action1<Boolean> {

    private final PurplePresenterActivity activity;

    private final String contentId;

    private final Integer contentVersion;

    private final String contentName;

    private final Bundle bundle;

    private final TransitionType transitionType;

    private ContentAccessSubscriber(final PurplePresenterActivity activity, final String contentId,
                                    final Integer contentVersion, final String contentName, final Bundle bundle, final TransitionType transitionType) {
        this.activity = activity;
        this.contentId = contentId;
        this.contentVersion = contentVersion;
        this.contentName = contentName;
        this.bundle = bundle;
        this.transitionType = transitionType;
    }

    public static Action1<Boolean> create(final PurplePresenterActivity activity, final String contentId,
                                          final Integer contentVersion, final String contentName, final Bundle bundle, final TransitionType transitionType) {
        return new ContentAccessSubscriber(activity, contentId, contentVersion, contentName, bundle, transitionType);
    }

    @Override
    public void call(final Boolean hasAccess) {
        // The Boolean is unboxed here, so the check must emit a non-null value.
        if (hasAccess) {
            // createIntent puts in no presenter name, so the new activity uses the default
            // presenter. The bundle is merged after the fixed extras, so keys in it with the same
            // names replace them.
            final Intent intent = PurplePresenterActivity.createIntent(activity, contentId, contentVersion, contentName, bundle, transitionType);
            ActivityHelper.startActivityWithTransition(activity, intent, transitionType);
        } else {
            // Nothing is opened on this path; any later opening is left to the delegate's grant
            // flow.
            activity.contentAccessCheckDelegate.grantAccess(contentId);
        }
    }

}
