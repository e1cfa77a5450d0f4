// Stand-in for the Intercom SDK's IntercomPushClient (not served here); records the tokens sent.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public final class IntercomPushClient {

    public static final List<String> sentTokens = new ArrayList<>();

    public void sendTokenToIntercom(Application application, String token) {
        synchronized (sentTokens) {
            // Sends nothing; Intercom would register the token remotely.
            sentTokens.add(token);
        }
    }
}
