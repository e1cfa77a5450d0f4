/*
 * Parent login details: the parent id and the linked children as StudentBaseModel entries.
 */
package co.valmera.app.data.model.login_signup_otp;

import java.util.ArrayList;

import co.valmera.app.data.model.base.StudentBaseModel;

public class ParentLoginDetails {

    private int parentId;
    /**
     * Starts as an empty list, so getChildren returns non-null unless the field is replaced.
     */
    private ArrayList<StudentBaseModel> children = new ArrayList<>();

    public int getParentId() {
        return parentId;
    }

    public ArrayList<StudentBaseModel> getChildren() {
        return children;
    }
}
