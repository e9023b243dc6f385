/*
 * Shared stateless mapper from an Issue to whatever its toJson returns; input that is not an Issue
 * fails the cast.
 */
package com.raltalor.purple.android.commons.view.webview;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

final class VersionFunc implements Func1 {

  private static final VersionFunc instance = new VersionFunc();

  private VersionFunc() {
  }

  public static Func1 instance() {
    return instance;
  }

  @Override
  public Object call(Object o) {
    return ((Issue) o).toJson();
  }

}
