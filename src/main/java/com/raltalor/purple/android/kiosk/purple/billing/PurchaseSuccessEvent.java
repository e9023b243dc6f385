/*
 * Purchase success event carrying the product id from BillingItem and an optional purchase kind;
 * the one-argument constructor leaves the kind null.
 */
package com.raltalor.purple.android.kiosk.purple.billing;

public class PurchaseSuccessEvent extends BillingItem {

    private final PurchaseKind purchaseKind;

    public PurchaseSuccessEvent(String productId) {
        this(productId, null);
    }

    public PurchaseSuccessEvent(String productId, PurchaseKind purchaseKind) {
        super(productId);
        this.purchaseKind = purchaseKind;
    }

    public PurchaseKind getPurchaseKind() {
        return purchaseKind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PurchaseSuccessEvent that = (PurchaseSuccessEvent) o;

        // Only purchaseKind is compared, not productId, so ("a", SUBSCRIPTION) equals ("b",
        // SUBSCRIPTION); hashCode follows the same rule.
        return purchaseKind == that.purchaseKind;

    }

    @Override
    public int hashCode() {
        return purchaseKind != null ? purchaseKind.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.format("OnPurchaseSuccessEvent{mPurchaseKind=%s}", purchaseKind);
    }
}
