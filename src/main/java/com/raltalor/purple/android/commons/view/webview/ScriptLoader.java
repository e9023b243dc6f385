/*
 * loadScript concatenates a cache observable with a resource-loading one and takes the first item,
 * so a cache hit stops the resource read from being subscribed.
 */
package com.raltalor.purple.android.commons.view.webview;

import android.content.Context;
import android.support.annotation.RawRes;
import android.util.SparseArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Loads javascript from resources and caches them.
 */
public class ScriptLoader {

  final static Logger logger = LoggerFactory.getLogger(ScriptLoader.class);

  final Context context;

  final SparseArray<String> cache;

  public ScriptLoader(Context context) {
    this.context = context;
    // 5 is only the initial capacity; SparseArray grows past it.
    this.cache = new SparseArray<>(5);
  }

  public Observable<String> loadScript(@RawRes int resId) {
    return cachedScript(resId).concatWith(
      loadResource(resId)).take(1);
  }

  private Observable<String> cachedScript(@RawRes int resId) {
    // The cache is checked when loadScript builds the Observable, not on subscription, so a script
    // cached afterwards is missed by an already built Observable.
    return cache.get(resId) != null ? Observable.just(cache.get(resId)) : Observable.empty();
  }

  private Observable<String> loadResource(@RawRes int resId) {
    // A failed read becomes an empty string through ThrowableFunc2, and it is never cached because
    // doOnNext sits before onErrorReturn.
    return Observable.fromCallable(ScriptCallable.create(this, resId))
      .doOnNext(ScriptCacheAction.create(this, resId))
      .onErrorReturn(ThrowableFunc2.instance());
  }

}
