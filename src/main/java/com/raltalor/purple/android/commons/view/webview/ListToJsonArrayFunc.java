/*
 * Single shared mapper that turns each emitted List into a new JSONArray of its elements; input
 * must be a List or the cast fails.
 */
package com.raltalor.purple.android.commons.view.webview;

import java.util.List;

import org.json.JSONArray;

import rx.functions.Func1;

final class ListToJsonArrayFunc implements Func1 {

  private static final ListToJsonArrayFunc instance = new ListToJsonArrayFunc();

  private ListToJsonArrayFunc() {
  }

  public static Func1 instance() {
    return instance;
  }

  @Override
  public Object call(Object o) {
    return new JSONArray((List) o);
  }

}
