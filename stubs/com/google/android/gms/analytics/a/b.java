// Stand-in for the Google Analytics service (not reachable here), under the name the plug-in calls
// it by: a product of a transaction, with the action done to it.
package com.google.android.gms.analytics.a;

import java.util.HashMap;
import java.util.Map;

public class b
{
    public final Map<String, String> fields = new HashMap<>();

    public b(String action) {
        fields.put("&pa", action);
    }

    public b a(String productId) {
        fields.put("&pr1id", productId);
        return this;
    }
}
