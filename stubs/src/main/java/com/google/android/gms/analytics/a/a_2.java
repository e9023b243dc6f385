/*
 * Stand-in for the unserved play-services analytics: a product of an e-commerce hit. a(String)
 * sets the id, a(double) the price, b(int) the quantity.
 */
package com.google.android.gms.analytics.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    private final Map<String, String> parameters = new HashMap<>();

    public a_2 a(final String id) {
        parameters.put("id", id);
        return this;
    }

    public a_2 a(final double price) {
        parameters.put("pr", String.valueOf(price));
        return this;
    }

    public a_2 b(final int quantity) {
        parameters.put("qt", String.valueOf(quantity));
        return this;
    }

    /**
     * The product's parameters, keyed without the product prefix.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }
}
