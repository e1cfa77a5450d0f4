/*
 * Login result. data holds the tokens and user; tutor, student, parent and guest hold
 * role-specific details. The class requires none of them to be set, so each may be null.
 */
package co.valmera.app.data.model.login_signup_otp;

public class LoginResponse {

    private UserLoginDetails data;
    private TutorLoginDetails tutor;
    private StudentLoginDetails student;
    private ParentLoginDetails parent;
    private GuestLoginDetails guest;

    public UserLoginDetails getData() {
        return data;
    }

    public TutorLoginDetails getTutor() {
        return tutor;
    }

    public StudentLoginDetails getStudent() {
        return student;
    }

    public ParentLoginDetails getParent() {
        return parent;
    }

    public GuestLoginDetails getGuest() {
        return guest;
    }
}
