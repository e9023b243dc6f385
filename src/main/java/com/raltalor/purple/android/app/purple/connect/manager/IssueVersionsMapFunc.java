package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import rx.Observable;

/**
 * Stateless shared function that maps each shelf to an observable of its publications.
 */
final class IssueVersionsMapFunc implements rx.functions.Func1 {

    private static final IssueVersionsMapFunc INSTANCE = new IssueVersionsMapFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private IssueVersionsMapFunc() {
        super();
    }

    @Override
    public Object call(Object shelf) {
        return Observable.from(((Shelf) shelf).getPublications());
    }
}
