/*
 * Shared, stateless combiner that casts its first argument to Long and its second to List and
 * returns them as a support Pair in that order. Arguments of other types fail the cast.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.support.v4.util.Pair;

import java.util.List;

final class IdListPairFunction implements rx.functions.Func2 {

    private static final IdListPairFunction instance = new IdListPairFunction();

    private IdListPairFunction() {
    }

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object a, Object b) {
        return Pair.create((Long) a, (List) b);
    }

}
