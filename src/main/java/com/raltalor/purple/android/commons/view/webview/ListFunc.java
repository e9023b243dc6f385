package com.raltalor.purple.android.commons.view.webview;

import java.util.List;

import rx.functions.Func1;

/**
 * Combines the list captured at creation with each emitted List through emitSubscriptions.
 */
final class ListFunc implements Func1 {

  private final List list;

  private ListFunc(List list) {
    this.list = list;
  }

  public static Func1 create(List list) {
    return new ListFunc(list);
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.emitSubscriptions(list, (List) o);
  }

}
