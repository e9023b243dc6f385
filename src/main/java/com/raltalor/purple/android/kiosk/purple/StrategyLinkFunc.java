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
    // The publication is removed only if the list built below is empty. After each
    // deleted issue, the remaining issues of the publication are queried again,
    // and toList collects those rows. If both of two stored issues are deleted,
    // both queries return nothing and the list is empty. A third issue that is
    // kept would appear in the list once per deleted issue and so keep the
    // publication.
    return KioskSynchronizationStrategy.queryObservable(SyncIssueQuery.create(database, publicationId), Issue::new)
        .doOnNext(LinkPublicationAction.create(publication))
        .filter(PublicationStrategyFunc.create(strategy))
        .flatMap(SyncStrategyWithDbFunc.create(database, callback))
        .doOnNext(StrategyActionCall.create(callback))
        // the issues still stored for this publication
        .flatMap(DbStringFunc.create(database, publicationId))
        .toList()
        .zipWith(Observable.just(publication), ListItemPairFunc.getInstance());
  }
}
