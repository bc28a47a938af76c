// Stand-in for the Google Analytics service (not reachable here), under the name the plug-in calls
// it by: the analytics entry, which hands out a tracker for an id.
package com.google.android.gms.analytics;

import android.content.Context;

public class b
{
    public static b a(Context context) {
        return new b();
    }

    public e a(String trackingId) {
        return new e(trackingId);
    }
}
