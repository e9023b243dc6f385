/*
 * Stateless rx mapper, shared as one instance, that wraps each emitted List in a new JSONArray;
 * non-List input fails the cast.
 */
package com.raltalor.purple.android.commons.view.webview;

import java.util.List;

import org.json.JSONArray;

import rx.functions.Func1;

final class CollectionToJsonArrayFunc implements Func1 {

  private static final CollectionToJsonArrayFunc instance = new CollectionToJsonArrayFunc();

  private CollectionToJsonArrayFunc() {
  }

  public static Func1 instance() {
    return instance;
  }

  @Override
  public Object call(Object o) {
    return new JSONArray((List) o);
  }

}
