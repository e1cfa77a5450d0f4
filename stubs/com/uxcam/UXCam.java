// Stand-in for the UXCam SDK (com.uxcam:uxcam, not served here). Only the members the app calls;
// each records what it is given so tests can read it back.
package com.uxcam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UXCam {

    public static String startedKey;

    public static String userIdentity;

    public static final Map<String, Object> userProperties = new HashMap<>();

    public static final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    private UXCam() {
    }

    public static synchronized void startWithKey(String appKey) {
        // Only stores the key; UXCam would start recording the session.
        startedKey = appKey;
    }

    public static synchronized void setUserIdentity(String identity) {
        userIdentity = identity;
    }

    public static synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public static synchronized void setUserProperty(String name, int value) {
        userProperties.put(name, value);
    }

    public static synchronized void logEvent(String eventName, Map<String, Object> properties) {
        Map<String, Object> copy = properties == null ? new HashMap<>() : new HashMap<>(properties);
        events.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventName, copy));
    }
}
