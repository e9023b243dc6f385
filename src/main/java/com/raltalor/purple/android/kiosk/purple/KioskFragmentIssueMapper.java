package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import rx.functions.Func1;

/**
 * Stateless, shared. It maps each publication through KioskFragment.mapIssue.
 */
final class KioskFragmentIssueMapper implements Func1<Publication2, Object> {

    private static final KioskFragmentIssueMapper INSTANCE = new KioskFragmentIssueMapper();

    private KioskFragmentIssueMapper() {}

    public static Func1<Publication2, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Publication2 issue) {
        return KioskFragment.mapIssue(issue);
    }

}
