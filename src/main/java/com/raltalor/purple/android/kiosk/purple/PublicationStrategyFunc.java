/*
 * Filter predicate for issue streams. It forwards each Issue to the captured strategy's
 * shouldSyncIssue, so an override such as the bookmark check decides which issues continue.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

final class PublicationStrategyFunc implements Func1 {
  private final KioskSynchronizationStrategy strategy;

  private PublicationStrategyFunc(KioskSynchronizationStrategy strategy) {
    this.strategy = strategy;
  }

  public static Func1 create(KioskSynchronizationStrategy strategy) {
    return new PublicationStrategyFunc(strategy);
  }

  @Override
  public Object call(Object argument) {
    return strategy.shouldSyncIssue((Issue) argument);
  }
}
