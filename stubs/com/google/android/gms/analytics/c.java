// Stand-in for the Google Analytics service (not reachable here), under the names the plug-in
// calls them by: the hit builders, a for a screen view, b for an event, d for a transaction.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class c
{
    static class Builder<T extends Builder<T>>
    {
        final Map<String, String> fields = new HashMap<>();

        Builder(String hitType) {
            fields.put("&t", hitType);
        }

        @SuppressWarnings("unchecked")
        T put(String name, Object value) {
            fields.put(name, String.valueOf(value));
            return (T) this;
        }

        public Map<String, String> a() {
            return new HashMap<>(fields);
        }
    }

    public static class a extends Builder<a>
    {
        public a() {
            super("screenview");
        }
    }

    public static class b extends Builder<b>
    {
        public b() {
            super("event");
        }

        public b a(String category) {
            return put("&ec", category);
        }

        public b b(String action) {
            return put("&ea", action);
        }

        public b c(String label) {
            return put("&el", label);
        }

        public b a(long value) {
            return put("&ev", value);
        }

        public b a(int index, String dimension) {
            return put("&cd" + index, dimension);
        }

        public b a(int index, float metric) {
            return put("&cm" + index, metric);
        }
    }

    public static class d extends Builder<d>
    {
        public d() {
            super("transaction");
        }

        public d a(com.google.android.gms.analytics.a.a transaction) {
            fields.putAll(transaction.fields);
            return this;
        }

        public d a(com.google.android.gms.analytics.a.b product) {
            fields.putAll(product.fields);
            return this;
        }
    }
}
