package com.raltalor.purple.android.kiosk.purple;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * Stateless singleton that unwraps the second value of a Pair. Input must be a Pair.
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
    return ((Pair) argument).second;
  }
}
