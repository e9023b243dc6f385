/*
 * Used as doOnNext in ScriptLoader.loadResource; it stores each loaded script in the owner's cache
 * under its raw resource id, so later loadScript calls skip the read.
 */
package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Action1;

final class ScriptCacheAction implements Action1 {

  private final ScriptLoader owner;

  private final int resId;

  private ScriptCacheAction(ScriptLoader owner, int resId) {
    this.owner = owner;
    this.resId = resId;
  }

  public static Action1 create(ScriptLoader owner, int resId) {
    return new ScriptCacheAction(owner, resId);
  }

  @Override
  public void call(Object o) {
    owner.cache.put(resId, (String) o);
  }

}
