package co.valmera.app.ui.tutor.batchdetails.students

import androidx.fragment.app.Fragment

/**
 * The students tab of a batch's screen.
 */
class StudentsFragment : Fragment() {

    companion object {
        /** The key of the students tab, as BatchDetailsActivity's PARAM_OPEN_TAB gives it. */
        const val STUDENTS_TAB = "students"
    }
}
