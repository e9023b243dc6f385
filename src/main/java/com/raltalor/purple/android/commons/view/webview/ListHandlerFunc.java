/*
 * A Func1 bound to one StoreBridge; each call casts its argument to a List and returns the result
 * of StoreBridge.handleList for that bridge and list.
 */
package com.raltalor.purple.android.commons.view.webview;

import java.util.List;

import rx.functions.Func1;

final class ListHandlerFunc implements Func1 {

    private final StoreBridge target;

    private ListHandlerFunc(final StoreBridge target) {
        this.target = target;
    }

    public static Func1 create(final StoreBridge target) {
        return new ListHandlerFunc(target);
    }

    @Override
    public Object call(final Object p1) {
        // The bridge is passed explicitly because handleList is static.
        return StoreBridge.handleList(this.target, (List)p1);
    }
}
