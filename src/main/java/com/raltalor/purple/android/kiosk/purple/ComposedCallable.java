package com.raltalor.purple.android.kiosk.purple;

import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Nothing is evaluated at construction. The rows of the callable's cursor, mapped by the function,
 * are queried only when the returned observable is subscribed.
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
    return KioskSynchronizationStrategy.queryObservable(callable, function);
  }
}
