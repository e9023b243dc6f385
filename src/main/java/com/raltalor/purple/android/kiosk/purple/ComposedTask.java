package com.raltalor.purple.android.kiosk.purple;

import java.util.concurrent.Callable;

import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Callable form for APIs that take a Callable. Reads all rows of the callable's cursor, mapped by
 * the function, and may throw checked exceptions.
 */
final class ComposedTask implements Callable {
  private final Func0 callable;
  private final Func1 function;

  private ComposedTask(Func0 callable, Func1 function) {
    this.callable = callable;
    this.function = function;
  }

  public static Callable create(Func0 callable, Func1 function) {
    return new ComposedTask(callable, function);
  }

  @Override
  public Object call() throws Exception {
    return KioskSynchronizationStrategy.queryObservable(callable, function).toList().toBlocking().single();
  }
}
