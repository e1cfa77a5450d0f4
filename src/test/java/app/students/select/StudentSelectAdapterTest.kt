package app.students.select

import app.lists.*
import co.valmera.app.data.model.base.StudentBaseModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudentSelectAdapterTest {
    private fun student(id: Int) = StudentBaseModel().apply { studentId = id }

    @Test
    fun tapsAndSelectAllModesReportWhetherAllAreSelected() {
        val allSelected = arrayListOf<Boolean>()
        val adapter = StudentSelectAdapter(arrayListOf(), object : StudentSelectAdapter.SelectAllListener {
            override fun onSelectAllChanged(isSelectAll: Boolean) { allSelected += isSelectAll }
        })
        adapter.setStudents(listOf(student(1), student(2), "no student"))
        val list = show(adapter)
        list.row(0).performClick()
        list.row(1).performClick()
        list.relayout()
        list.row(0).performClick()
        adapter.selectAll(true)
        adapter.addStudents(listOf(student(3)))
        list.relayout()
        list.row(2).performClick()
        assertEquals(listOf(false, true, false, true, false), allSelected)
        assertEquals(listOf(true, true, false), (1..3).map(adapter::isStudentSelected))
        adapter.selectAll(false)
        adapter.isSelectAllEnabled = true
        adapter.selectAll(true)
        adapter.addStudents(listOf(student(4)))
        assertEquals(listOf(true, true, true, false), (1..4).map(adapter::isStudentSelected))
    }
}
