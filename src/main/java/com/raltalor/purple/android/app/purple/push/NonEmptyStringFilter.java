/*
 * Shared Rx filter that passes only strings TextUtils.isEmpty rejects as neither null nor zero
 * length; registerToken uses it to drop a missing instance token.
 */
package com.raltalor.purple.android.app.purple.push;

import android.text.TextUtils;

import rx.functions.Func1;

final class NonEmptyStringFilter implements Func1<Object, Boolean> {

    private static final NonEmptyStringFilter INSTANCE = new NonEmptyStringFilter();

    private NonEmptyStringFilter() {
    }

    public static Func1<Object, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Object stringObject) {
        String string = (String) stringObject;
        return !TextUtils.isEmpty(string);
    }
}
