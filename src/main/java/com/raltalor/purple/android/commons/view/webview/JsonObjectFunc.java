package com.raltalor.purple.android.commons.view.webview;

import org.json.JSONObject;

import rx.functions.Func1;

/**
 * Reads through issueDeletedScript with the key fixed at creation; the input must be a JSONObject.
 */
final class JsonObjectFunc implements Func1 {

  private final String key;

  private JsonObjectFunc(String key) {
    this.key = key;
  }

  public static Func1 create(String key) {
    return new JsonObjectFunc(key);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.issueDeletedScript(key, (JSONObject) o);
  }

}
