/*
 * Sorts issues newest first and uses the sort index, then the publication id, only to break ties.
 * One shared instance is exposed through INSTANCE.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Order:
 * <ul>
 * <li>Date (descending)</li>
 * <li>Index (descending)</li>
 * <li>Product unique id</li>
 * </ul>
 */
public final class IssueDateComparator
        implements
            Serializable,
            Comparator<Issue> {

    private static final long serialVersionUID = 1878551230572449804L;

    public static final Comparator<Issue> INSTANCE = new IssueDateComparator();

    private IssueDateComparator() {
    }

    @Override
    public int compare(final Issue issue1, final Issue issue2) {
        int result;
        result = issue2.getPublicationDate().compareTo(issue1.getPublicationDate());
        if (result == 0) {
            // Swapped operands make this order descending too: with equal dates and indices 3
            // (issue1) and 5 (issue2), the result is positive, so the index-5 issue sorts first.
            result = Integer.valueOf(issue2.getSortIndex()).compareTo(Integer.valueOf(issue1.getSortIndex()));
            if (result == 0) {
                // Only this last tie-break compares issue1 first, so publication ids sort in
                // ascending order.
                result = Integer.valueOf(issue1.getPublication().getId()).compareTo(Integer.valueOf(issue2.getPublication().getId()));
            }
        }
        return result;
    }

}
