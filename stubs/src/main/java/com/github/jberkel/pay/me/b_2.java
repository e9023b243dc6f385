/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: a store that answers unpaid.
 * Setup succeeds, the inventory is empty (no products, no purchases), and every purchase flow ends
 * as cancelled by the user. Nothing is ever handed to the purchase persister. Results arrive on the
 * main thread, as the real store's do.
 */
package com.github.jberkel.pay.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.github.jberkel.pay.me.model.ItemType;

import java.util.List;

public class b_2 {

    private final Context context;

    private final com.github.jberkel.pay.me.b.b purchasePersister;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public b_2(final Context context, final com.github.jberkel.pay.me.b.b purchasePersister) {
        this.context = context;
        this.purchasePersister = purchasePersister;
    }

    /**
     * Starts the setup.
     */
    public void a(final com.github.jberkel.pay.me.a.b listener) {
        mainHandler.post(() -> listener.a(new c(Response.OK, "Setup successful, this store sells nothing")));
    }

    /**
     * Launches a purchase flow, which ends without a purchase.
     */
    public void a(final Activity activity, final String sku, final ItemType itemType, final int requestCode,
                  final com.github.jberkel.pay.me.a.a_2 listener, final String extraData) {
        mainHandler.post(() -> listener.a(new c(Response.USER_CANCELED, "No purchase made for " + sku), null));
    }

    /**
     * Queries the owned purchases.
     */
    public void a(final com.github.jberkel.pay.me.a.c listener) {
        a(false, null, null, listener);
    }

    /**
     * Queries the owned purchases and, if asked, the details of the given products.
     */
    public void a(final boolean querySkuDetails, final List<String> moreItemSkus, final List<String> moreSubsSkus,
                  final com.github.jberkel.pay.me.a.c listener) {
        mainHandler.post(() -> listener.a(new c(Response.OK, "Inventory refresh successful"),
                new com.github.jberkel.pay.me.model.a_2()));
    }

    /**
     * Handles the result of a purchase activity. This store starts none, so no result is its own.
     */
    public boolean a(final int requestCode, final int resultCode, final Intent data) {
        return false;
    }
}
