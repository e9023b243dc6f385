/*
 * Filter predicate for publication streams.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Asks this particular strategy instance whether each Publication2 should be synced.
 */
final class ProcessLinkFunc implements Func1<Publication2, Boolean> {
  private final KioskSynchronizationStrategy strategy;

  private ProcessLinkFunc(KioskSynchronizationStrategy strategy) {
    this.strategy = strategy;
  }

  public static Func1<Publication2, Boolean> create(KioskSynchronizationStrategy strategy) {
    return new ProcessLinkFunc(strategy);
  }

  @Override
  public Boolean call(Publication2 argument) {
    // Delegates to the captured strategy's shouldSyncPublication, so a subclass override decides
    // which publications pass. A false result drops the publication from the stream.
    return strategy.shouldSyncPublication(argument);
  }
}
