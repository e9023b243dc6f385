/*
 * Shared stateless reducer that adds two Integers. A null argument fails on unboxing, and a sum
 * past Integer.MAX_VALUE wraps around.
 */
package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func2;

final class IntegerPairFunc implements Func2 {
  private static final IntegerPairFunc instance = new IntegerPairFunc();

  private IntegerPairFunc() {
  }

  public static Func2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object argument1, Object argument2) {
    return (Integer) argument1 + (Integer) argument2;
  }
}
