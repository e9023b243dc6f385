package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller; each Publication2 is mapped through
 * issuesOf.
 */
final class ToIndexFunc implements Func1 {

  private static final ToIndexFunc instance = new ToIndexFunc();

  private ToIndexFunc() {
  }

  public static Func1 instance() {
    return instance;
  }

  @Override
  public Object call(Object o) {
    return StorefrontJavaScriptInterface.issuesOf((Publication2) o);
  }

}
