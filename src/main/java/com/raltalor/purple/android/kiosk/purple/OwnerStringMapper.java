package com.raltalor.purple.android.kiosk.purple;

/**
 * Looks up each incoming string with findKind on the owner fixed at creation.
 */
final class OwnerStringMapper implements rx.c.g {
    private final PurchaseManagerImpl owner;

    private OwnerStringMapper(PurchaseManagerImpl owner) {
        this.owner = owner;
    }

    public static rx.c.g create(PurchaseManagerImpl owner) {
        return new OwnerStringMapper(owner);
    }

    @Override
    public Object call(Object o) {
        return PurchaseManagerImpl.findKind(owner, (String) o);
    }
}
