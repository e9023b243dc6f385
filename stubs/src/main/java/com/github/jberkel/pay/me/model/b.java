/*
 * Stand-in for the unserved billing helper com.github.jberkel.pay.me: the details of a product.
 * a() product id, b() description, c() price in micro units, d() title.
 */
package com.github.jberkel.pay.me.model;

public class b {

    private final String sku;

    private final String description;

    private final long priceMicros;

    private final String title;

    public b(final String sku, final String description, final long priceMicros, final String title) {
        this.sku = sku;
        this.description = description;
        this.priceMicros = priceMicros;
        this.title = title;
    }

    public String a() {
        return sku;
    }

    public String b() {
        return description;
    }

    public long c() {
        return priceMicros;
    }

    public String d() {
        return title;
    }
}
