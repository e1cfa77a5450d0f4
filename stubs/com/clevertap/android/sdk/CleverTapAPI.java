// Stand-in for the CleverTap SDK's CleverTapAPI, whose service can't be had here, with the members
// the code calls. Records what it gets.
package com.clevertap.android.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CleverTapAPI {

    private static CleverTapAPI defaultInstance;

    public final List<Map<String, Object>> profiles = new ArrayList<>();

    public final List<String> pushTokens = new ArrayList<>();

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new CleverTapAPI();
        }
        return defaultInstance;
    }

    public synchronized void onUserLogin(Map<String, Object> profile) {
        profiles.add(new HashMap<>(profile));
    }

    public synchronized void pushFcmRegistrationId(String fcmId, boolean register) {
        // Ignores register: false still records, where CleverTap would unregister.
        pushTokens.add(fcmId);
    }
}
