// Stand-in for the Freshchat support-chat SDK (com.github.freshdesk:freshchat-android, not served
// here). Only the members the app calls; each records what it is given so tests can read it back.
package com.freshchat.consumer.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Freshchat {

    private static Freshchat instance;

    /** Push tokens handed over, in call order. */
    public final List<String> pushTokens = new ArrayList<>();

    /** How many times the user was reset. */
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
        resetCount++;
    }

    public synchronized void setPushRegistrationToken(String token) {
        pushTokens.add(token);
    }
}
