package app.valmera.utils;

import android.app.Application;

import com.clevertap.android.sdk.CleverTapAPI;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out the app's CleverTap instance.
 */
@Singleton
public class CleverTapSingleton {

    @Inject
    public CleverTapSingleton() {
    }

    /**
     * The default CleverTap instance; null when CleverTap is not set up for this app.
     */
    public CleverTapAPI getCleverTap(Application application) {
        return CleverTapAPI.getDefaultInstance(application);
    }
}
