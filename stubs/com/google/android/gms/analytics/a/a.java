// Stand-in for the Google Analytics service (not reachable here), under the name the plug-in calls
// it by: a transaction's data (a class can't hold a member class of its own name, hence a package).
package com.google.android.gms.analytics.a;

import java.util.HashMap;
import java.util.Map;

public class a
{
    public final Map<String, String> fields = new HashMap<>();

    public a a(String transactionId) {
        fields.put("&ti", transactionId);
        return this;
    }

    public a b(String affiliation) {
        fields.put("&ta", affiliation);
        return this;
    }

    public a a(float revenue) {
        fields.put("&tr", String.valueOf(revenue));
        return this;
    }

    public a a(int quantity) {
        fields.put("&qt", String.valueOf(quantity));
        return this;
    }
}
