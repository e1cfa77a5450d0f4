/*
 * Student login details: the student id and the linked parents as UserBaseModel entries. The list
 * is never initialised here, so it may be null.
 */
package co.valmera.app.data.model.login_signup_otp;

import java.util.ArrayList;

import co.valmera.app.data.model.base.UserBaseModel;

public class StudentLoginDetails {

    private int studentId;
    private ArrayList<UserBaseModel> parents;

    public int getStudentId() {
        return studentId;
    }

    public ArrayList<UserBaseModel> getParents() {
        return parents;
    }
}
