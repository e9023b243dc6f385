/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: an owned purchase. a() gives
 * its item type, b() its product id.
 */
package com.github.jberkel.pay.me.model;

public class Purchase {

    private final ItemType itemType;

    private final String sku;

    public Purchase(final ItemType itemType, final String sku) {
        this.itemType = itemType;
        this.sku = sku;
    }

    public ItemType a() {
        return itemType;
    }

    public String b() {
        return sku;
    }
}
