/*
 * Carries the arguments of one page open across an asynchronous access check. create captures the
 * application, content id, version, name, extras, transition type and activity. When the check
 * emits its Boolean, call passes them, together with that result, to
 * PurpleApplication.openPageInternal.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Activity;
import android.os.Bundle;

import com.raltalor.purple.android.app.TransitionType;

import rx.functions.Action1;

final class ApplicationTransitionAction implements Action1<Boolean> {
    private final PurpleApplication application;
    private final String contentId;
    /**
     * Boxed, so it may be null; it is passed on unchanged.
     */
    private final Integer contentVersion;
    private final String contentName;
    private final Bundle extras;
    private final TransitionType transitionType;
    private final Activity activity;

    private ApplicationTransitionAction(PurpleApplication application, String contentId, Integer contentVersion, String contentName,
            Bundle extras, TransitionType transitionType, Activity activity) {
        this.application = application;
        this.contentId = contentId;
        this.contentVersion = contentVersion;
        this.contentName = contentName;
        this.extras = extras;
        this.transitionType = transitionType;
        this.activity = activity;
    }

    public static Action1<Boolean> create(PurpleApplication application, String contentId, Integer contentVersion, String contentName,
            Bundle extras, TransitionType transitionType, Activity activity) {
        return new ApplicationTransitionAction(application, contentId, contentVersion, contentName, extras, transitionType, activity);
    }

    @Override
    public void call(Boolean hasAccess) {
        // Runs once per emitted value, so a stream that emits twice opens the page twice. Both
        // true and false are passed through.
        PurpleApplication.openPageInternal(application, contentId, contentVersion, contentName, extras, transitionType, activity, hasAccess);
    }
}
