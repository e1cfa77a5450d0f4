// Stand-in for the Intercom support-chat SDK (io.intercom.android:intercom-sdk, not served here).
// Only the members the app calls; each records what it is given so tests can read it back.
package io.intercom.android.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Intercom {

    private static final Intercom CLIENT = new Intercom();

    /** Initial messages of the message composers opened, in call order. */
    public final List<String> composerMessages = new ArrayList<>();

    /** How many times the user was logged out. */
    public int logoutCount = 0;

    private Intercom() {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public synchronized void displayMessageComposer(String initialMessage) {
        composerMessages.add(initialMessage);
    }

    public synchronized void logout() {
        logoutCount++;
    }
}
