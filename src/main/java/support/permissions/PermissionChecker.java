/*
 * Reports whether the app holds one permission. It passes the permission's toString() text to
 * ContextCompat.checkSelfPermission and compares the answer with PERMISSION_GRANTED.
 */
package support.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean isGranted(Context context, AppPermission permission) {
        return ContextCompat.checkSelfPermission(context, permission.toString()) == PackageManager.PERMISSION_GRANTED;
    }
}
