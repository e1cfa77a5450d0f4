/*
 * Immutable pairing of an AppPermission with the title, text and image shown for it. All four
 * values are fixed in the constructor and exposed only through getters, so an instance never
 * changes after it is built.
 */
package co.valmera.app.data.model.base;

import support.permissions.AppPermission;

public class Permissions {

    private final AppPermission permission;
    private final String permissionTitle;
    private final String permissionText;
    /**
     * An int passed through unchanged; nothing here checks or resolves it.
     */
    private final int permissionImage;

    public Permissions(AppPermission permission, String permissionTitle, String permissionText, int permissionImage) {
        this.permission = permission;
        this.permissionTitle = permissionTitle;
        this.permissionText = permissionText;
        this.permissionImage = permissionImage;
    }

    public AppPermission getPermission() {
        return permission;
    }

    public String getPermissionTitle() {
        return permissionTitle;
    }

    public String getPermissionText() {
        return permissionText;
    }

    public int getPermissionImage() {
        return permissionImage;
    }
}
