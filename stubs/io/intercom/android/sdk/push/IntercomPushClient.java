// Stand-in for the Intercom SDK's IntercomPushClient (io.intercom.android:intercom-sdk, not served
// here): hands the push token to Intercom. The tokens are recorded (for all instances) so tests can
// read them back.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public final class IntercomPushClient {

    /** Tokens sent, in call order. */
    public static final List<String> sentTokens = new ArrayList<>();

    public void sendTokenToIntercom(Application application, String token) {
        synchronized (sentTokens) {
            sentTokens.add(token);
        }
    }
}
