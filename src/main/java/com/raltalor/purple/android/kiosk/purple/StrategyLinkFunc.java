package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Bundles strategy, database and SyncResult so that syncLinks can run inside a one-argument stream
 * operator.
 */
final class StrategyLinkFunc implements Func1 {
  private final KioskSynchronizationStrategy strategy;
  private final SQLiteDatabase database;
  private final KioskSynchronizationStrategy.SyncResult callback;

  private StrategyLinkFunc(KioskSynchronizationStrategy strategy, SQLiteDatabase database, KioskSynchronizationStrategy.SyncResult callback) {
    this.strategy = strategy;
    this.database = database;
    this.callback = callback;
  }

  public static Func1 create(KioskSynchronizationStrategy strategy, SQLiteDatabase database, KioskSynchronizationStrategy.SyncResult callback) {
    return new StrategyLinkFunc(strategy, database, callback);
  }

  @Override
  public Object call(Object argument) {
    // Static call: the strategy is passed as an argument, not used as the receiver.
    return KioskSynchronizationStrategy.syncLinks(strategy, database, callback, (Publication2) argument);
  }
}
