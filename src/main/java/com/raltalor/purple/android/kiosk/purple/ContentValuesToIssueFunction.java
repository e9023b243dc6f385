/*
 * Stateless Rx mapper that builds a new Issue from each ContentValues item.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

final class ContentValuesToIssueFunction implements Func1 {

    /**
     * Created eagerly at class load, so getInstance needs no locking and always returns this one
     * object.
     */
    private static final ContentValuesToIssueFunction INSTANCE = new ContentValuesToIssueFunction();

    private ContentValuesToIssueFunction() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return new Issue((ContentValues) object);
    }
}
