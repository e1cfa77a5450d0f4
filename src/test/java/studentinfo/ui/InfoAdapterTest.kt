/*
 * Checks InfoAdapter's rules for serial numbers, expansion and the edit link using five sections.
 * The test itself is the click listener, so each callback appends its event to events, which is
 * compared in order.
 */
package studentinfo.ui

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.*
import app.lists.ListTest
import co.april2019.jcl.R
import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel
import org.junit.Test

class InfoAdapterTest : ListTest(), InfoClickListener {
    override fun expandSection(position: Int) { events += "expand $position" }
    override fun openEditSection(model: InfoAdapterModel, position: Int) { events += "edit $position" }

    /**
     * Each section carries one plain subsection and one EXTRA subsection.
     */
    private fun section(id: Int, name: String, expanded: Boolean = true, editable: Int = 1) = InfoAdapterModel(id, name, expanded, editable,
        arrayListOf(InfoAdapterModel.SubSection("Name"), InfoAdapterModel.SubSection("Blood group", type = InfoAdapterModel.EXTRA)))

    @Test
    fun serialExpandAndEditRule() {
        // The sections cover similar names, one collapsed section and one with editable set to 0.
        val list = show(InfoAdapter(true, false, false, arrayListOf(section(1, "Basic"), section(2, "Parent info"), section(3, "Parents"),
            section(4, "Basic", false), section(5, "Basic", true, 0)), this))
        // Edit shows on the first Basic and on Parents, but not on Parent info, the collapsed
        // Basic or the Basic with editable 0.
        expect(listOf(VISIBLE, GONE, VISIBLE, GONE, GONE), (0..4).map { list.view<View>(it, R.id.tv_info_edit).visibility })
        expect(listOf(VISIBLE, GONE), listOf(0, 3).map { list.view<View>(it, R.id.ll_info_content).visibility })
        expect("4", list.view<TextView>(3, R.id.tv_info_serial).text)
        // The sub-section container holds one child for the two subsections, so the EXTRA one adds
        // no row.
        expect(1, list.view<LinearLayout>(0, R.id.ll_info_sub_sections).childCount)
        list.view<View>(3, R.id.ll_info_header).performClick()
        list.view<View>(0, R.id.tv_info_edit).performClick()
        expect(listOf("expand 3", "edit 0"), events)
    }
}
