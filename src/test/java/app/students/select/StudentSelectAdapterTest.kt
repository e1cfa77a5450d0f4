/*
 * Checks StudentSelectAdapter's row taps and select-all modes. The test is the listener and logs
 * each select-all change in events, and students() builds models with only their ids set.
 */
package app.students.select

import app.lists.ListTest
import co.valmera.app.data.model.base.StudentBaseModel
import org.junit.Test

class StudentSelectAdapterTest : ListTest(), StudentSelectAdapter.SelectAllListener {
    override fun onSelectAllChanged(isSelectAll: Boolean) { events += isSelectAll }

    private fun students(vararg ids: Int) = ids.map { StudentBaseModel().apply { studentId = it } }

    @Test
    fun tapsAndSelectAllModes() {
        val adapter = StudentSelectAdapter(arrayListOf(), this)
        adapter.setStudents(students(1, 2))
        val list = show(adapter)
        listOf(0, 1, 0).forEach { list.click(it) }
        adapter.selectAll(true)
        adapter.addStudents(students(3))
        idle()
        list.click(2)
        expect(listOf(false, true, false, true, false), events)
        adapter.selectAll(false)
        adapter.isSelectAllEnabled = true
        adapter.selectAll(true)
        adapter.addStudents(students(4))
        // With isSelectAllEnabled set before selectAll(true), students 1 to 3 are selected, but
        // student 4, added afterwards, is not.
        expect(listOf(true, true, true, false), (1..4).map(adapter::isStudentSelected))
    }
}
