/*
 * A stateless Rx mapping function that turns each ContentValues row into a new Issue, with one
 * shared instance from getInstance. Input of any other type fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

final class ContentValuesToIssueFunc implements rx.functions.Func1 {
    private static final ContentValuesToIssueFunc INSTANCE = new ContentValuesToIssueFunc();


    private ContentValuesToIssueFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object values) {
        return new Issue((ContentValues) values);
    }
}
