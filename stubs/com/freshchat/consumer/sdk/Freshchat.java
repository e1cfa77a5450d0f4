// Stand-in for the Freshchat support-chat SDK (not served here); records what it is given.
package com.freshchat.consumer.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Freshchat {

    private static Freshchat instance;

    public final List<String> pushTokens = new ArrayList<>();

    public static int resetCount = 0;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public static synchronized void resetUser(Context context) {
        // Only counts calls, whereas the real SDK's resetUser clears the signed-in user's data.
        resetCount++;
    }

    public synchronized void setPushRegistrationToken(String token) {
        pushTokens.add(token);
    }
}
