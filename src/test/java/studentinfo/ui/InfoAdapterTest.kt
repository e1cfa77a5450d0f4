package studentinfo.ui

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import app.lists.ListTest
import co.april2019.jcl.R
import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel
import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel.SubSection
import org.junit.Assert.assertEquals
import org.junit.Test

class InfoAdapterTest : ListTest() {
    private fun section(id: Int, name: String?, expanded: Boolean = true, editable: Int = 1) = InfoAdapterModel(id, name, expanded, editable,
        arrayListOf(SubSection("Name", "Asha"), SubSection("Blood group", "O+", InfoAdapterModel.EXTRA)), "Footer")

    @Test
    fun sectionsNumberExpandAndShowEditByTheRule() {
        val list = show(InfoAdapter(true, false, false, arrayListOf(section(1, "Basic"), section(2, "Parent details"), section(3, "Parents"),
            section(4, null), section(5, "Basic", expanded = false), section(6, "Basic", editable = 0)), object : InfoClickListener {
            override fun expandSection(position: Int) { events += "expand $position" }
            override fun openEditSection(model: InfoAdapterModel, position: Int) { events += "edit $position" }
        }))
        assertEquals(listOf(VISIBLE, GONE, VISIBLE, VISIBLE, GONE, GONE), (0..5).map { list.view<View>(it, R.id.tv_info_edit).visibility })
        assertEquals(listOf(VISIBLE, GONE), listOf(0, 4).map { list.view<View>(it, R.id.ll_info_content).visibility })
        assertEquals("5", list.view<TextView>(4, R.id.tv_info_serial).text)
        assertEquals(1, list.view<LinearLayout>(0, R.id.ll_info_sub_sections).childCount)
        list.view<View>(4, R.id.ll_info_header).performClick()
        list.view<View>(0, R.id.tv_info_edit).performClick()
        assertEquals(listOf("expand 4", "edit 0"), events)
    }
}
