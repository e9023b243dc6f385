package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * Stateless singleton that unwraps a Pair via extractSecond. Input must be a Pair.
 */
final class ExtractPairSecondFunc implements Func1 {
  private static final ExtractPairSecondFunc instance = new ExtractPairSecondFunc();

  private ExtractPairSecondFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object argument) {
    return KioskSynchronizationStrategy.extractSecond((Pair) argument);
  }
}
