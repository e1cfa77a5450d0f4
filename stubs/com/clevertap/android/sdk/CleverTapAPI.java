// Stand-in for the CleverTap SDK's CleverTapAPI (not served here) under the names the code calls:
// b(profile) = onUserLogin, a(token, register) = pushFcmRegistrationId. Records what it gets.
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

    public synchronized void b(Map<String, Object> profile) {
        profiles.add(new HashMap<>(profile));
    }

    public synchronized void a(String fcmId, boolean register) {
        pushTokens.add(fcmId);
    }
}
