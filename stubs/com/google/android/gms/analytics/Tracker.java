// Stand-in for the Google Analytics service (not reachable here): the tracker. It logs each hit it
// sends with its fields, its own fields (tracking id, screen name and those set on it) included.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker
{
    private final Map<String, String> fields = new TreeMap<>();
    // The switch the plug-in turns on; nothing in this stand-in reads it.
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void set(String name, String value) {
        fields.put(name, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<>(fields);
        sent.putAll(hit);
        Log.i("Analytics", "Hit " + sent);
    }
}
