/*
 * Stand-in for the unserved play-services analytics: HitBuilders. EventBuilder builds an event
 * hit, ScreenViewBuilder a screen-view hit (with products); setCampaignParamsFromUrl(String) takes
 * the campaign parameters of a url, build() builds the hit's parameter map.
 */
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {

        private final Map<String, String> hit = new HashMap<>();

        /**
         * This stub's set is package-private and skips a null value. The library's set is public,
         * so code outside this package can set any parameter there.
         */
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

        public T setCampaignParamsFromUrl(final String url) {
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

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(final String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(final String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(final String label) {
            return set("&el", label);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

        private int productCount;

        public ScreenViewBuilder() {
            set("&t", "screenview");
        }

        public ScreenViewBuilder addProduct(final com.google.android.gms.analytics.ecommerce.Product product) {
            productCount++;
            for (final Map.Entry<String, String> entry : product.getParameters().entrySet()) {
                set("&pr" + productCount + entry.getKey(), entry.getValue());
            }
            return this;
        }

        public ScreenViewBuilder setProductAction(final com.google.android.gms.analytics.ecommerce.ProductAction productAction) {
            for (final Map.Entry<String, String> entry : productAction.getParameters().entrySet()) {
                set(entry.getKey(), entry.getValue());
            }
            return this;
        }
    }
}
