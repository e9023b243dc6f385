/*
 * Adapts a provider to RxJava's Func0 for Observable.defer, so each subscription builds a fresh
 * Observable around a new ProviderCallable and loads the bundle again.
 */
package com.raltalor.purple.android.commons.bundle;

import com.raltalor.purple.android.content.ContentProvider;

import rx.Observable;
import rx.functions.Func0;

final class ProviderFunc implements Func0 {

    private final ContentProvider provider;

    private ProviderFunc(ContentProvider provider) {
        this.provider = provider;
    }

    public static Func0 create(final ContentProvider provider) {
        return new ProviderFunc(provider);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object call() {
        return Observable.fromCallable(ProviderCallable.create(provider));
    }

}
