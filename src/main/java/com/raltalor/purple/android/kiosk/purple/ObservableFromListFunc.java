/*
 * Shared stateless function that turns a List into an Observable emitting its elements in order.
 * An empty list completes without emitting anything.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ObservableFromListFunc implements Func1 {
  private static final ObservableFromListFunc instance = new ObservableFromListFunc();

  private ObservableFromListFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object argument) {
    return Observable.from((List) argument);
  }
}
