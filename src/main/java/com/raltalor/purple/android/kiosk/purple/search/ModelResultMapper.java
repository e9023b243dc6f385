package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto2;

/**
 * Keeps one Shelf and keeps each IssueDto2 emitted upstream whose issue the Shelf knows, linking
 * the result to that issue as its sort key.
 */
final class ModelResultMapper implements rx.functions.Func1<IssueDto2, Boolean> {

    private final Shelf model;

    private ModelResultMapper(final Shelf model) {
        this.model = model;
    }

    public static rx.functions.Func1<IssueDto2, Boolean> create(final Shelf model) {
        return new ModelResultMapper(model);
    }

    @Override
    public Boolean call(final IssueDto2 result) {
        // keep only results whose issue is known to the kiosk
        final Publication content = KioskPublicationUtils.findIssueById(model, result.getIssueId());
        // Results with no catalog match are dropped. Results whose match is not an
        // Issue are kept but their sort key is left unchanged.
        if (content instanceof Issue) {
            result.setSortKey((Issue) content);
        }
        return content != null;
    }
}
