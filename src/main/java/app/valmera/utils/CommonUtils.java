package app.valmera.utils;

import support.permissions.AppPermission;
import timber.log.Timber;

/**
 * Small helpers shared by the screens.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** Logs a caught exception with its stack trace. */
    public static void logException(Exception exception) {
        Timber.e(exception);
    }

    /**
     * The AppPermission of each Android permission name, in the same order.
     *
     * @throws IllegalArgumentException for a name that is not one of the app's permissions
     */
    public static AppPermission[] getPermissionEnums(String... permissions) {
        AppPermission[] result = new AppPermission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            result[i] = AppPermission.fromName(permissions[i]);
        }
        return result;
    }
}
