package com.raltalor.purple.android.kiosk.purple.service;

import com.raltalor.purple.android.kiosk.purple.model.entity.Section;

import java.util.Comparator;

/**
 * The class is stateless, so one shared instance serves every sort. The actual ordering is
 * KioskIssueContentManager.compareSortOrder.
 */
final class ItemOrderComparator implements Comparator<Section> {
    private static final ItemOrderComparator INSTANCE = new ItemOrderComparator();

    private ItemOrderComparator() {
    }

    public static Comparator<Section> getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(final Section left, final Section right) {
        return KioskIssueContentManager.compareSortOrder(left, right);
    }
}
