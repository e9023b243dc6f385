/*
 * Translates the billing library's ItemType into the app's PurchaseType and PurchaseKind; both
 * methods agree on SUBS and INAPP but differ for other values.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.github.jberkel.pay.me.model.ItemType;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseKind;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType;

public final class PurchaseTypeMapper {

    private PurchaseTypeMapper() {
        // no need to instantiate this mapper
    }

    public static PurchaseType toPurchaseType(ItemType itemType) {
        // A null itemType throws NullPointerException at the switch.
        switch (itemType) {
            case SUBS:
                return PurchaseType.SUBSCRIPTION;
            case INAPP:
                return PurchaseType.SINGLE_PURCHASE;
            default:
                // Any other item type maps to UNKNOWN, never null.
                return PurchaseType.UNKNOWN;
        }
    }

    public static PurchaseKind toPurchaseKind(ItemType itemType) {
        switch (itemType) {
            case SUBS:
                return PurchaseKind.SUBSCRIPTION;
            case INAPP:
                return PurchaseKind.INAPP;
            default:
                // Unlike toPurchaseType, other values give null here, so callers must check the
                // result.
                return null;
        }
    }

}
