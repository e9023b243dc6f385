package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.Observable;
import rx.functions.Func1;

/**
 * Binds one Publication2 so that each emitted Integer is replaced by it.
 */
final class LinkStateFunc implements Func1 {
  private final Publication2 link;

  private LinkStateFunc(Publication2 link) {
    this.link = link;
  }

  public static Func1 create(Publication2 link) {
    return new LinkStateFunc(link);
  }

  @Override
  public Object call(Object argument) {
    return Observable.just(link);
  }
}
