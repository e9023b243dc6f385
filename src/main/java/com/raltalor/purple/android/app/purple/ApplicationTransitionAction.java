package com.raltalor.purple.android.app.purple;

import android.app.Activity;
import android.os.Bundle;

import com.raltalor.purple.android.app.TransitionType;

import rx.functions.Action1;

/**
 * Receives the result of an access check and then opens the page, using arguments that were
 * captured when the action was created.
 */
final class ApplicationTransitionAction implements Action1<Boolean> {
    private final PurpleApplication application;
    private final String url;
    private final Integer issueId;
    private final String referer;
    private final Bundle extras;
    private final TransitionType transitionType;
    private final Activity activity;

    private ApplicationTransitionAction(PurpleApplication application, String url, Integer issueId, String referer,
            Bundle extras, TransitionType transitionType, Activity activity) {
        this.application = application;
        this.url = url;
        this.issueId = issueId;
        this.referer = referer;
        this.extras = extras;
        this.transitionType = transitionType;
        this.activity = activity;
    }

    public static Action1<Boolean> create(PurpleApplication application, String url, Integer issueId, String referer,
            Bundle extras, TransitionType transitionType, Activity activity) {
        return new ApplicationTransitionAction(application, url, issueId, referer, extras, transitionType, activity);
    }

    @Override
    public void call(Boolean trustedUrl) {
        PurpleApplication.openPageInternal(application, url, issueId, referer, extras, transitionType, activity, trustedUrl);
    }
}
