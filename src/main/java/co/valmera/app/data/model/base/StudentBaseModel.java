package co.valmera.app.data.model.base;

/**
 * A student: the user fields plus the student id that batches, parents and selections refer to.
 */
public class StudentBaseModel extends UserBaseModel {

    private int studentId;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }
}
