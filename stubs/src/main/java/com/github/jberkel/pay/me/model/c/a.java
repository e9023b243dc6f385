/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: the store's test product id.
 * The stand-in store has no test product, so a() gives null and no product id ever matches it.
 */
package com.github.jberkel.pay.me.model.c;

public final class a {

    private a() {
    }

    public static String a() {
        return null;
    }
}
