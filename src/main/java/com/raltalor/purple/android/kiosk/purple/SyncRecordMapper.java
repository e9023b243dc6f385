package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;

/**
 * Passes each emitted PreviewIssue whose version differs from that of the one captured at
 * construction.
 */
final class SyncRecordMapper implements rx.functions.Func1 {

    private final PreviewIssue issue;

    private SyncRecordMapper(PreviewIssue issue) {
        this.issue = issue;
    }

    public static rx.functions.Func1 create(PreviewIssue issue) {
        return new SyncRecordMapper(issue);
    }

    @Override
    public Object call(Object promo) {
        return ((PreviewIssue) promo).getVersion() != issue.getVersion();
    }
}
