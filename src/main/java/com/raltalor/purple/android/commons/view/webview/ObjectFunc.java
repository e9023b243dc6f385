package com.raltalor.purple.android.commons.view.webview;

import rx.functions.Func1;

/**
 * Keeps a key and passes each item uncast, so a value of any type reaches storefrontUpdatedScript.
 */
final class ObjectFunc implements Func1 {

  private final String key;

  private ObjectFunc(String key) {
    this.key = key;
  }

  public static Func1 create(String key) {
    return new ObjectFunc(key);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.storefrontUpdatedScript(key, o);
  }

}
