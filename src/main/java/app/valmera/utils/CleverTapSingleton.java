/*
 * Gives injected code the default CleverTap instance for an application; the injector keeps one
 * holder because the class is a singleton.
 */
package app.valmera.utils;

import android.app.Application;

import com.clevertap.android.sdk.CleverTapAPI;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CleverTapSingleton {

    @Inject
    public CleverTapSingleton() {
    }

    public CleverTapAPI getCleverTap(Application application) {
        return CleverTapAPI.getDefaultInstance(application);
    }
}
