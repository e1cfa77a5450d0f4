/*
 * A UserBaseModel with one extra mutable field, studentId, which reads 0 until set.
 */
package co.valmera.app.data.model.base;

public class StudentBaseModel extends UserBaseModel {

    private int studentId;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }
}
