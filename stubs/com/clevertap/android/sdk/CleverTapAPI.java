// Stand-in for the CleverTap SDK's CleverTapAPI (com.clevertap.android:clevertap-android-sdk, not
// served here), with its members under the names the code calls them: b(profile) logs a user in
// with that profile (onUserLogin), a(token, register) hands over the push token
// (pushFcmRegistrationId). Records what it gets so tests can read it back.
package com.clevertap.android.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CleverTapAPI {

    private static CleverTapAPI defaultInstance;

    /** Every profile passed to b(...), in call order (copies). */
    public final List<Map<String, Object>> profiles = new ArrayList<>();

    /** Every push token passed to a(...), in call order, with its register flag. */
    public final List<String> pushTokens = new ArrayList<>();
    public final List<Boolean> pushTokenRegisterFlags = new ArrayList<>();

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
        pushTokenRegisterFlags.add(register);
    }
}
