/*
 * A line of permission text with a flag saying whether that permission is allowed. Both are fixed
 * at construction.
 */
package co.valmera.app.data.model.videostore.overview.faculty;

public class FacultyPermissionTextModel {

    private String permissionText;
    private boolean allowed;

    public FacultyPermissionTextModel(String permissionText, boolean allowed) {
        this.permissionText = permissionText;
        this.allowed = allowed;
    }

    public String getPermissionText() {
        return permissionText;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
