/*
 * Static helpers: one sends an exception to Timber at error level, and the other maps permission
 * names to AppPermission values.
 */
package app.valmera.utils;

import support.permissions.AppPermission;
import timber.log.Timber;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static void logException(Exception exception) {
        Timber.e(exception);
    }

    public static AppPermission[] getPermissionEnums(String... permissions) {
        // The result keeps the input's length and order, so no names gives an empty array.
        AppPermission[] result = new AppPermission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            result[i] = AppPermission.fromName(permissions[i]);
        }
        return result;
    }
}
