/*
 * Stand-in for the unserved play-services analytics: Product, a product of an e-commerce hit.
 * setId(String) sets the id, setPrice(double) the price, setQuantity(int) the quantity.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {

    private final Map<String, String> parameters = new HashMap<>();

    public Product setId(final String id) {
        parameters.put("id", id);
        return this;
    }

    public Product setPrice(final double price) {
        parameters.put("pr", String.valueOf(price));
        return this;
    }

    public Product setQuantity(final int quantity) {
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
