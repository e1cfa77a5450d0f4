package app.videostore.faculty

import android.widget.ImageView
import android.widget.TextView
import app.common.util.NamePlaceholderDrawable
import app.lists.*
import co.april2019.jcl.R
import co.valmera.app.data.model.videostore.overview.faculty.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FacultiesAdapterTest {
    @Test
    fun deleteGivesTheClickTimePosition() {
        val events = arrayListOf<String>()
        val faculties = arrayListOf(FacultiesInfoModel("Asha", null), FacultiesInfoModel("Ravi", ""))
        val adapter = FacultiesAdapter(faculties, object : FacultiesAdapter.StoreFacultyListener {
            override fun onFacultyDeleted(facultiesInfoModel: FacultiesInfoModel, position: Int) { events += "${facultiesInfoModel.name} $position" }
        })
        val list = show(adapter)
        val ravi = list.row(1)
        assertTrue(ravi.findViewById<ImageView>(R.id.iv_store_faculty).drawable is NamePlaceholderDrawable)
        faculties.removeAt(0)
        adapter.notifyItemRemoved(0)
        list.relayout()
        ravi.findViewById<ImageView>(R.id.iv_faculty_delete).performClick()
        adapter.updateFaculties(false, arrayListOf(FacultiesInfoModel("Mina", null)))
        assertEquals(listOf("Ravi 0"), events)
        assertEquals(2, faculties.size)
    }

    @Test
    fun recommendedFacultyTapSelectsIt() {
        val picked = arrayListOf<String>()
        val list = show(RecommendedFacultiesAdapter(arrayListOf(RecommendedFacultyModel("Asha", null), RecommendedFacultyModel("Ravi", null)),
            object : RecommendedFacultiesAdapter.RecommendedFacultyListener {
                override fun onFacultySelected(recommendedFacultyModel: RecommendedFacultyModel) { picked += recommendedFacultyModel.name }
            }))
        assertEquals("Ravi", list.row(1).findViewById<TextView>(R.id.tv_faculty_course).text)
        list.row(1).performClick()
        assertEquals(listOf("Ravi"), picked)
    }
}
