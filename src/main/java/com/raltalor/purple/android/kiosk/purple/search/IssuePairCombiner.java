/*
 * Orders two search results by the Issue each holds as its sort key, which ModelResultMapper sets
 * while filtering, and returns -1, 1 or the date comparator's value for use as an Rx sort
 * function.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.IssueDateComparator;
import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto2;

/**
 * Stateless, so a single shared instance serves every sort; channel issues come first, then
 * IssueDateComparator decides.
 */
final class IssuePairCombiner implements rx.functions.Func2<IssueDto2, IssueDto2, Integer> {

    /**
     * One instance is enough because call reads nothing but its two arguments.
     */
    private static final IssuePairCombiner INSTANCE = new IssuePairCombiner();

    private IssuePairCombiner() {}

    public static rx.functions.Func2<IssueDto2, IssueDto2, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer call(final IssueDto2 left, final IssueDto2 right) {
        // channel issues come first
        final Issue leftIssue = left.getSortKey();
        final Issue rightIssue = right.getSortKey();
        final boolean leftChannel = KioskPublicationUtils.isChannelIssueOf(leftIssue);
        final boolean rightChannel = KioskPublicationUtils.isChannelIssueOf(rightIssue);
        // Example: a left channel issue against a right non-channel issue gives -1, so the left
        // sorts first. If both are channel issues, or neither is, the order falls to
        // IssueDateComparator.
        return leftChannel && !rightChannel ? Integer.valueOf(-1)
                : !leftChannel && rightChannel ? Integer.valueOf(1)
                : Integer.valueOf(IssueDateComparator.INSTANCE.compare(leftIssue, rightIssue));
    }
}
