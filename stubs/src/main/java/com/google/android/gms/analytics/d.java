/*
 * Stand-in for the unserved play-services analytics: the hit builders. a_2 builds an event hit,
 * d_2 a screen-view hit (with products); d(String) takes the campaign parameters of a url, a()
 * builds the hit's parameter map.
 */
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class d {

    public static class HitBuilder<T extends HitBuilder<T>> {

        private final Map<String, String> hit = new HashMap<>();

        final T set(final String name, final String value) {
            if (value != null) {
                hit.put(name, value);
            }
            return self();
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T d(final String url) {
            final Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                set("&cs", uri.getQueryParameter("utm_source"));
                set("&cm", uri.getQueryParameter("utm_medium"));
                set("&cn", uri.getQueryParameter("utm_campaign"));
                set("&ck", uri.getQueryParameter("utm_term"));
                set("&cc", uri.getQueryParameter("utm_content"));
                set("&gclid", uri.getQueryParameter("gclid"));
            }
            return self();
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }

    public static class a_2 extends HitBuilder<a_2> {

        public a_2() {
            set("&t", "event");
        }

        public a_2 a(final String category) {
            return set("&ec", category);
        }

        public a_2 b(final String action) {
            return set("&ea", action);
        }

        public a_2 c(final String label) {
            return set("&el", label);
        }
    }

    public static class d_2 extends HitBuilder<d_2> {

        private int productCount;

        public d_2() {
            set("&t", "screenview");
        }

        public d_2 a(final com.google.android.gms.analytics.a.a_2 product) {
            productCount++;
            for (final Map.Entry<String, String> entry : product.getParameters().entrySet()) {
                set("&pr" + productCount + entry.getKey(), entry.getValue());
            }
            return this;
        }

        public d_2 a(final com.google.android.gms.analytics.a.b productAction) {
            for (final Map.Entry<String, String> entry : productAction.getParameters().entrySet()) {
                set(entry.getKey(), entry.getValue());
            }
            return this;
        }
    }
}
