package com.raltalor.purple.android.commons.view.webview;

import org.json.JSONArray;

import rx.functions.Func1;

/**
 * Carries one key fixed at creation and hands it, with each emitted JSONArray, to issuesLoadedScript.
 */
final class JsonArrayKeyFunc implements Func1 {

  private final String key;

  private JsonArrayKeyFunc(String key) {
    this.key = key;
  }

  public static Func1 create(String key) {
    return new JsonArrayKeyFunc(key);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.issuesLoadedScript(key, (JSONArray) o);
  }

}
