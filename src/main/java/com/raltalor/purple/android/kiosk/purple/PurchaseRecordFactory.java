/*
 * Stateless shared mapper that wraps each emitted ContentValues row in a new Issue, one object per
 * row; other item types fail the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

final class PurchaseRecordFactory implements rx.functions.Func1 {

    private static final PurchaseRecordFactory INSTANCE = new PurchaseRecordFactory();

    private PurchaseRecordFactory() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object model) {
        return new Issue((ContentValues) model);
    }
}
