/*
 * Captures an issue and, applied to a database, runs queryIssueContentBundles for it, producing
 * the cursor that getIssueContentBundles maps into sections.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import rx.functions.Func1;

final class IssueContentBundlesQuery implements Func1<SQLiteDatabase, Cursor> {

    private final Issue issue;

    private IssueContentBundlesQuery(Issue issue) {
        this.issue = issue;
    }

    public static Func1<SQLiteDatabase, Cursor> create(Issue issue) {
        return new IssueContentBundlesQuery(issue);
    }

    @Override
    public Cursor call(SQLiteDatabase database) {
        return DatabaseKioskRepository.queryIssueContentBundles(issue, database);
    }
}
