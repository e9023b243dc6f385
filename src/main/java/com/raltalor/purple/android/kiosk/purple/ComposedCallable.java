package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Nothing is evaluated at construction. The callable and function reach composeCallable only when
 * call() runs.
 */
final class ComposedCallable implements Func0 {
  private final Func0 callable;
  private final Func1 function;

  private ComposedCallable(Func0 callable, Func1 function) {
    this.callable = callable;
    this.function = function;
  }

  public static Func0 create(Func0 callable, Func1 function) {
    return new ComposedCallable(callable, function);
  }

  @Override
  public Object call() {
    return KioskSynchronizationStrategy.composeCallable(callable, function);
  }
}
