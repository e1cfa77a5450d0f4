package studentinfo.ui

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import app.lists.*
import co.april2019.jcl.R
import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel
import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel.SubSection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfoAdapterTest {
    private fun section(id: Int, name: String?, expanded: Boolean = true, editable: Int = 1) = InfoAdapterModel(id, name, expanded, editable,
        arrayListOf(SubSection("Name", "Asha"), SubSection("Blood group", "O+", InfoAdapterModel.EXTRA)), "Footer")

    @Test
    fun sectionsNumberExpandAndShowEditByTheRule() {
        val clicks = arrayListOf<String>()
        val sections = arrayListOf(section(1, "Basic"), section(2, "Parent details"), section(3, "Parents"),
            section(4, null), section(5, "Basic", expanded = false), section(6, "Basic", editable = 0))
        val list = show(InfoAdapter(true, false, false, sections, object : InfoClickListener {
            override fun expandSection(position: Int) { clicks += "expand $position" }
            override fun openEditSection(model: InfoAdapterModel, position: Int) { clicks += "edit $position" }
        }))
        assertEquals(listOf(VISIBLE, GONE, VISIBLE, VISIBLE, GONE, GONE), (0..5).map { list.row(it).findViewById<TextView>(R.id.tv_info_edit).visibility })
        assertEquals("5", list.row(4).findViewById<TextView>(R.id.tv_info_serial).text)
        assertEquals(listOf(VISIBLE, GONE), listOf(0, 4).map { list.row(it).findViewById<LinearLayout>(R.id.ll_info_content).visibility })
        assertEquals(1, list.row(0).findViewById<LinearLayout>(R.id.ll_info_sub_sections).childCount)
        list.row(4).findViewById<LinearLayout>(R.id.ll_info_header).performClick()
        list.row(0).findViewById<TextView>(R.id.tv_info_edit).performClick()
        assertEquals(listOf("expand 4", "edit 0"), clicks)
    }
}
