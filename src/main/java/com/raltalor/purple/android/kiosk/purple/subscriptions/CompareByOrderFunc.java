/*
 * Shared stateless comparator for toSortedList that orders subscriptions by ascending sort index.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;

import rx.functions.Func2;

final class CompareByOrderFunc implements Func2<Subscription, Subscription, Integer> {

    private static final CompareByOrderFunc INSTANCE = new CompareByOrderFunc();

    private CompareByOrderFunc() {
    }

    public static Func2<Subscription, Subscription, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer call(Subscription sub1, Subscription sub2) {
        // Boxing the indices and using compareTo avoids the overflow that subtraction could cause;
        // for example, indices 3 and 1 give 1, so the subscription with index 1 sorts first.
        return Integer.valueOf(sub1.getSortIndex()).compareTo(Integer.valueOf(sub2.getSortIndex()));
    }
}
