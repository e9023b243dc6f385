/*
 * Stand-in for the unserved play-services analytics: the action of an e-commerce hit (e.g.
 * "purchase"); a(double) sets the revenue.
 */
package com.google.android.gms.analytics.a;

import java.util.HashMap;
import java.util.Map;

public class b {

    private final Map<String, String> parameters = new HashMap<>();

    public b(final String action) {
        parameters.put("&pa", action);
    }

    public b a(final double revenue) {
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
