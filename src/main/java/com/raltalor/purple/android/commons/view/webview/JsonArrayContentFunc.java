package com.raltalor.purple.android.commons.view.webview;

import org.json.JSONArray;

import rx.functions.Func1;

/**
 * Holds one key from creation; each JSONArray is passed with that key to issueStatesLoadedScript.
 */
final class JsonArrayContentFunc implements Func1 {

  private final String key;

  private JsonArrayContentFunc(String key) {
    this.key = key;
  }

  public static Func1 create(String key) {
    return new JsonArrayContentFunc(key);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.issueStatesLoadedScript(key, (JSONArray) o);
  }

}
