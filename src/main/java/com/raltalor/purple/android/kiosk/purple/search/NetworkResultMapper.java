package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto2;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueListDto;

import rx.Observable;

/**
 * Keeps one network result and filters its issues with each Shelf the model emits, so only
 * results whose issue is known to the kiosk remain.
 */
final class NetworkResultMapper implements rx.functions.Func1<Shelf, Observable<IssueDto2>> {

    private final IssueListDto result;

    private NetworkResultMapper(final IssueListDto result) {
        this.result = result;
    }

    public static rx.functions.Func1<Shelf, Observable<IssueDto2>> create(final IssueListDto result) {
        return new NetworkResultMapper(result);
    }

    @Override
    public Observable<IssueDto2> call(final Shelf modelResult) {
        return Observable.from(result.getIssues()).filter(ModelResultMapper.create(modelResult));
    }
}
