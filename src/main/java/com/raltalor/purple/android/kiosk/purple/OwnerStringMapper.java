/*
 * Maps each String to the result of PurchaseManagerImpl.findKind for the owner captured at
 * creation; an element that is not a String fails the cast.
 */
package com.raltalor.purple.android.kiosk.purple;

final class OwnerStringMapper implements rx.functions.Func1 {
    private final PurchaseManagerImpl owner;

    private OwnerStringMapper(PurchaseManagerImpl owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(PurchaseManagerImpl owner) {
        return new OwnerStringMapper(owner);
    }

    @Override
    public Object call(Object o) {
        return PurchaseManagerImpl.findKind(owner, (String) o);
    }
}
