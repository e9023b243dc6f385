/*
 * Shared mapper that copies the incoming list into a new ArrayList, so later stages can change the
 * copy without touching the source list.
 */
package com.raltalor.purple.android.presenter.storytelling;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class MultiIssueListMapper implements Func1 {

    private static final MultiIssueListMapper INSTANCE = new MultiIssueListMapper();

    private MultiIssueListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object object) {
        return new ArrayList<>((List) object);
    }
}
