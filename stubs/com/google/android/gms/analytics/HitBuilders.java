// Stand-in for the Google Analytics service (not reachable here): the hit builders for a screen
// view, an event and a transaction.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders
{
    static class HitBuilder<T extends HitBuilder<T>>
    {
        final Map<String, String> fields = new HashMap<>();

        HitBuilder(String hitType) {
            fields.put("&t", hitType);
        }

        @SuppressWarnings("unchecked")
        T put(String name, Object value) {
            fields.put(name, String.valueOf(value));
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder>
    {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder>
    {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            return put("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return put("&el", label);
        }

        public EventBuilder setValue(long value) {
            return put("&ev", value);
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            return put("&cd" + index, dimension);
        }

        public EventBuilder setCustomMetric(int index, float metric) {
            return put("&cm" + index, metric);
        }
    }

    public static class TransactionBuilder extends HitBuilder<TransactionBuilder>
    {
        public TransactionBuilder() {
            super("transaction");
        }

        /**
         * Product under stubs writes fixed &pr1 keys, so a second product replaces the first; the
         * real library numbers products in the order they are added.
         */
        public TransactionBuilder addProduct(Product product) {
            fields.putAll(product.fields);
            return this;
        }

        public TransactionBuilder setProductAction(ProductAction productAction) {
            fields.putAll(productAction.fields);
            return this;
        }
    }
}
