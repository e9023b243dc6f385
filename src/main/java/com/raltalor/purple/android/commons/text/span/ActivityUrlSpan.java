package com.raltalor.purple.android.commons.text.span;

import android.app.Activity;
import android.text.style.URLSpan;
import android.view.View;

import com.raltalor.purple.android.commons.ui.ActivityHelper;

/**
 * A {@link URLSpan} that opens its URL in a custom tab of the given activity.
 */
public class ActivityUrlSpan extends URLSpan {

    private final Activity activity;

    public ActivityUrlSpan(final Activity pActivity, final String pUrl) {
        super(pUrl);
        this.activity = pActivity;
    }

    @Override
    public void onClick(final View pWidget) {
        ActivityHelper.openCustomTab(activity, getURL());
    }
}
