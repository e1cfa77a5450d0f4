// Stand-in for the Intercom support-chat SDK (io.intercom.android:intercom-sdk, not served here).
// Only the members the app calls; each records what it is given so tests can read it back.
package io.intercom.android.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Intercom {

    private static final Intercom CLIENT = new Intercom();

    public final List<String> composerMessages = new ArrayList<>();

    public int logoutCount = 0;

    private Intercom() {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public synchronized void displayMessageComposer(String initialMessage) {
        // Opens no composer; only records the prefilled message.
        composerMessages.add(initialMessage);
    }

    public synchronized void logout() {
        logoutCount++;
    }
}
