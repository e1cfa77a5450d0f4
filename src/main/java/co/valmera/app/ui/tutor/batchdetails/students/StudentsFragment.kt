package co.valmera.app.ui.tutor.batchdetails.students

import androidx.fragment.app.Fragment

/** The students tab of a batch's screen. */
class StudentsFragment : Fragment() {

    companion object {
        /**
         * Key string that stands for the students tab.
         */
        const val STUDENTS_TAB = "students"
    }
}
