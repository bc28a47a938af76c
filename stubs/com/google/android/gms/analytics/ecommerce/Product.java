// Stand-in for the Google Analytics service (not reachable here): a product of a transaction.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product
{
    public final Map<String, String> fields = new HashMap<>();

    public Product setId(String id) {
        fields.put("&pr1id", id);
        return this;
    }

    public Product setName(String name) {
        fields.put("&pr1nm", name);
        return this;
    }

    public Product setPrice(double price) {
        fields.put("&pr1pr", String.valueOf(price));
        return this;
    }

    public Product setQuantity(int quantity) {
        fields.put("&pr1qt", String.valueOf(quantity));
        return this;
    }
}
