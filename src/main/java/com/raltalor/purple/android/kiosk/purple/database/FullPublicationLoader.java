/*
 * Adapts the repository into a flatMap function. Each publication emitted by getPublications is
 * expanded through loadFullNonChannelPublication into a publication with its child lists filled.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.Observable;
import rx.functions.Func1;

final class FullPublicationLoader implements Func1<Publication2, Observable<Publication2>> {

    private final DatabaseKioskRepository repository;

    private FullPublicationLoader(DatabaseKioskRepository repository) {
        this.repository = repository;
    }

    public static Func1<Publication2, Observable<Publication2>> create(DatabaseKioskRepository repository) {
        return new FullPublicationLoader(repository);
    }

    /**
     * Returns an observable, so the expansion runs only when flatMap subscribes to it.
     */
    @Override
    public Observable<Publication2> call(Publication2 publication) {
        return DatabaseKioskRepository.loadFullNonChannelPublication(repository, publication);
    }
}
