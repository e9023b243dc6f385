/*
 * Wraps a Comparator as an RxJava Func2 whose result is boxed into an Integer. This lets the
 * comparator be passed where a sort function such as toSortedList expects one, and the order is
 * exactly the comparator's.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import java.util.Comparator;

import rx.functions.Func2;

final class SortComparatorFunc implements Func2<Issue, Issue, Integer> {

    private final Comparator<Issue> comparator;

    private SortComparatorFunc(final Comparator<Issue> comparator) {
        this.comparator = comparator;
    }

    public static Func2<Issue, Issue, Integer> create(final Comparator<Issue> comparator) {
        return new SortComparatorFunc(comparator);
    }

    @Override
    public Integer call(final Issue issue1,
                        final Issue issue2) {
        return comparator.compare(issue1, issue2);
    }

}
