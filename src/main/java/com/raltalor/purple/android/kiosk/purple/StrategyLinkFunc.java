package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.Pair;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import java.util.List;

import rx.Observable;

import rx.functions.Func1;

/**
 * Bundles strategy, database and SyncResult so that the stale issues of a publication can be removed
 * inside a one-argument stream operator.
 */
final class StrategyLinkFunc implements Func1<Publication2, Observable<Pair<List<Issue>, Publication2>>> {
  private final KioskSynchronizationStrategy strategy;
  private final SQLiteDatabase database;
  private final KioskSynchronizationStrategy.SyncResult callback;

  private StrategyLinkFunc(KioskSynchronizationStrategy strategy, SQLiteDatabase database, KioskSynchronizationStrategy.SyncResult callback) {
    this.strategy = strategy;
    this.database = database;
    this.callback = callback;
  }

  public static Func1<Publication2, Observable<Pair<List<Issue>, Publication2>>> create(KioskSynchronizationStrategy strategy, SQLiteDatabase database, KioskSynchronizationStrategy.SyncResult callback) {
    return new StrategyLinkFunc(strategy, database, callback);
  }

  @Override
  public Observable<Pair<List<Issue>, Publication2>> call(Publication2 publication) {
    final String publicationId = publication.getId();
    // The publication is removed only if the list built below is empty. Once all
    // stale issues are deleted, the remaining issues of the publication are queried
    // once, and toList collects those rows. If every stored issue is deleted, the
    // query returns nothing and the list is empty; any kept issue keeps the
    // publication.
    return KioskSynchronizationStrategy.queryObservable(SyncIssueQuery.create(database, publicationId), Issue::new)
        .doOnNext(LinkPublicationAction.create(publication))
        .filter(PublicationStrategyFunc.create(strategy))
        .flatMap(SyncStrategyWithDbFunc.create(database, callback))
        .doOnNext(StrategyActionCall.create(callback))
        .toList()
        // the issues still stored for this publication
        .flatMap(DbStringFunc.create(database, publicationId))
        .toList()
        .zipWith(Observable.just(publication), ListItemPairFunc.getInstance());
  }
}
