// Stand-in for the Google Analytics service (not reachable here): the analytics entry, which hands
// out a tracker for an id.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics
{
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
