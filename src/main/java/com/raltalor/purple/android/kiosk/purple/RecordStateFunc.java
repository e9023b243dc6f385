/*
 * Used in flatMap to swap the properties delete count for the captured Subscription. The next
 * stage then gets the Subscription back, and the count itself is dropped.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.Observable;
import rx.functions.Func1;

/**
 * Binds one Subscription and emits it for each emitted Integer.
 */
final class RecordStateFunc implements Func1 {
  private final Subscription subscription;

  private RecordStateFunc(Subscription subscription) {
    this.subscription = subscription;
  }

  public static Func1 create(Subscription subscription) {
    return new RecordStateFunc(subscription);
  }

  @Override
  public Object call(Object argument) {
    return Observable.just(subscription);
  }
}
