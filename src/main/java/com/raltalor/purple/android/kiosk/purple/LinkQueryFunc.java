/*
 * Deletes everything stored for one publication and then emits that publication once.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps each Publication2 to the deletion of its rows, using a database this class never opens
 * or closes.
 */
final class LinkQueryFunc implements Func1<Publication2, Observable<Publication2>> {
  private final SQLiteDatabase database;

  private LinkQueryFunc(SQLiteDatabase database) {
    this.database = database;
  }

  public static Func1<Publication2, Observable<Publication2>> create(SQLiteDatabase database) {
    return new LinkQueryFunc(database);
  }

  @Override
  public Observable<Publication2> call(Publication2 publication) {
    // The id is read once and reused by every delete below.
    final String publicationId = publication.getId();
    // concat subscribes to each source only after the previous one completes, so deletes run in
    // this order. First come the publication's subscriptions, each losing its properties before
    // its own row. Then come the publication's properties, its row and its toc_settings. reduce
    // adds up the Integer counts into one value, for example 2 + 1 + 1 + 0 = 4. LinkStateFunc then
    // swaps that total for the publication itself.
    return Observable.concat(
        KioskSynchronizationStrategy.queryObservable(TableQueryCallable.create(database, publicationId), RecordFromValuesFunc.getInstance())
            .flatMap(RecordQueryFunc.create(database))
            .flatMap(RecordSaveFunc.create(database)),
        KioskSynchronizationStrategy.deleteRowsObservable(database, "properties", KioskSynchronizationStrategy.buildWhereClause("publication_id"), publicationId),
        KioskSynchronizationStrategy.deleteRowsObservable(database, "publications", KioskSynchronizationStrategy.buildWhereClause("id"), publicationId),
        KioskSynchronizationStrategy.deleteRowsObservable(database, "toc_settings", KioskSynchronizationStrategy.buildWhereClause("publication_id"), publicationId))
        .reduce(IntegerSumFunc.getInstance())
        .flatMap(LinkStateFunc.create(publication));
  }
}
