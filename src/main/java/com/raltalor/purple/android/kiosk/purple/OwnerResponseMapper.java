/*
 * Maps each retrofit2 Response through PurchaseManagerImpl.applyResponse with an owner and two
 * Sets captured at creation, and emits whatever that call returns.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.util.Set;

import retrofit2.Response;

final class OwnerResponseMapper implements rx.functions.Func1 {
    private final PurchaseManagerImpl owner;
    /**
     * Held by reference, so changes the caller makes to either Set later are visible when call
     * runs.
     */
    private final Set ids;
    private final Set names;

    private OwnerResponseMapper(PurchaseManagerImpl owner, Set ids, Set names) {
        this.owner = owner;
        this.ids = ids;
        this.names = names;
    }

    public static rx.functions.Func1 create(PurchaseManagerImpl owner, Set ids, Set names) {
        return new OwnerResponseMapper(owner, ids, names);
    }

    @Override
    public Object call(Object o) {
        return PurchaseManagerImpl.applyResponse(owner, ids, names, (Response) o);
    }
}
