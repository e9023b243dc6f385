/*
 * Stateless shared mapper that builds one new PreviewIssue from each emitted ContentValues row; an
 * item of any other type fails the cast with ClassCastException.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

final class SyncRecordFactory implements rx.functions.Func1 {

    private static final SyncRecordFactory INSTANCE = new SyncRecordFactory();

    private SyncRecordFactory() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object model) {
        return new PreviewIssue((ContentValues) model);
    }
}
