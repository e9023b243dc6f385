/*
 * Sorts issues by sort index in ascending order with no tie-breaker. Issues with equal indices
 * compare as 0, so a stable sort such as Collections.sort keeps them in their input order.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders issues by their sort index.
 */
public final class IssueIndexComparator
        implements Serializable, Comparator<Issue> {

    private static final long serialVersionUID = -746345165286062442L;

    public static final Comparator<Issue> INSTANCE = new IssueIndexComparator();

    private IssueIndexComparator() {
    }

    @Override
    public int compare(final Issue issue1, final Issue issue2) {
        int result;
        result = Integer.valueOf(issue1.getSortIndex()).compareTo(Integer.valueOf(issue2.getSortIndex()));
        return result;
    }

}
