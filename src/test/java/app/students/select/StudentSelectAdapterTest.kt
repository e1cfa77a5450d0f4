package app.students.select

import app.lists.ListTest
import co.valmera.app.data.model.base.StudentBaseModel
import org.junit.Assert.assertEquals
import org.junit.Test

class StudentSelectAdapterTest : ListTest() {
    private fun students(vararg ids: Int) = ids.map { StudentBaseModel().apply { studentId = it } }

    @Test
    fun tapsAndSelectAllModesReportWhetherAllAreSelected() {
        val adapter = StudentSelectAdapter(arrayListOf(), object : StudentSelectAdapter.SelectAllListener {
            override fun onSelectAllChanged(isSelectAll: Boolean) { events += isSelectAll }
        })
        adapter.setStudents(students(1, 2) + "no student")
        val list = show(adapter)
        list.row(0).performClick()
        list.row(1).performClick()
        idle()
        list.row(0).performClick()
        adapter.selectAll(true)
        adapter.addStudents(students(3))
        idle()
        list.row(2).performClick()
        assertEquals(listOf(false, true, false, true, false), events)
        assertEquals(listOf(true, true, false), (1..3).map(adapter::isStudentSelected))
        adapter.selectAll(false)
        adapter.isSelectAllEnabled = true
        adapter.selectAll(true)
        adapter.addStudents(students(4))
        assertEquals(listOf(true, true, true, false), (1..4).map(adapter::isStudentSelected))
    }
}
