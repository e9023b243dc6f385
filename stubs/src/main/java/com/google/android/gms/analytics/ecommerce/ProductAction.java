/*
 * Stand-in for the unserved play-services analytics: ProductAction, the action of an e-commerce
 * hit (e.g. "purchase"); setTransactionRevenue(double) sets the revenue.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {

    private final Map<String, String> parameters = new HashMap<>();

    public ProductAction(final String action) {
        parameters.put("&pa", action);
    }

    public ProductAction setTransactionRevenue(final double revenue) {
        parameters.put("&tr", String.valueOf(revenue));
        return this;
    }

    /**
     * The action's hit parameters.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }
}
