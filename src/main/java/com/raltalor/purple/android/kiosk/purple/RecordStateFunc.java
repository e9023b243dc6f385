package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func1;

/**
 * Binds one Subscription so that each emitted Integer reaches recordState with it. Non-Integer
 * input fails the cast.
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
    return KioskSynchronizationStrategy.recordState(subscription, (Integer) argument);
  }
}
