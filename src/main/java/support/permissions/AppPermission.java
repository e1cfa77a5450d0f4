/*
 * Maps each runtime permission the app uses to its Android permission string. fromName finds a
 * constant by that string, and toString returns that string instead of the constant's name.
 */
package support.permissions;

/** The runtime permissions the app asks for; toString() gives the Android name. */
public enum AppPermission {
    WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
    READ_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE"),
    READ_CONTACTS("android.permission.READ_CONTACTS"),
    WRITE_CONTACTS("android.permission.WRITE_CONTACTS"),
    RECEIVE_SMS("android.permission.RECEIVE_SMS"),
    SEND_SMS("android.permission.SEND_SMS"),
    CAMERA("android.permission.CAMERA"),
    RECORD_AUDIO("android.permission.RECORD_AUDIO");

    private final String permissionName;

    AppPermission(String permissionName) {
        this.permissionName = permissionName;
    }

    /**
     * Scans all constants and compares exactly, case-sensitively. A null or unknown name matches
     * nothing and throws IllegalArgumentException, for example "Unknown permission null".
     */
    public static AppPermission fromName(String name) {
        for (AppPermission permission : values()) {
            if (permission.permissionName.equals(name)) {
                return permission;
            }
        }
        throw new IllegalArgumentException("Unknown permission " + name);
    }

    @Override
    public String toString() {
        // Because toString is overridden, valueOf still expects the constant's name, while
        // fromName expects the Android string.
        return permissionName;
    }
}
