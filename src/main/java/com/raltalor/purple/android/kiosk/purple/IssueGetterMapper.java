package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.entity.IssueEntity;

/**
 * Replaces each IssueEntity with its product id; a null entity throws NullPointerException here.
 */
final class IssueGetterMapper implements rx.functions.Func1 {
    private static final IssueGetterMapper INSTANCE = new IssueGetterMapper();

    private IssueGetterMapper() {}

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((IssueEntity) o).getProductId();
    }
}
