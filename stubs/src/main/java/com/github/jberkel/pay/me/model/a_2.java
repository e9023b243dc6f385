/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: the inventory. a() gives the
 * product details, b() the owned purchases; in the stand-in store both are empty.
 */
package com.github.jberkel.pay.me.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class a_2 {

    private final List<b> skuDetails = new ArrayList<>();

    private final List<Purchase> purchases = new ArrayList<>();

    public Collection<b> a() {
        return skuDetails;
    }

    public List<Purchase> b() {
        return purchases;
    }
}
