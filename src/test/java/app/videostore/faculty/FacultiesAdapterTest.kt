package app.videostore.faculty

import android.view.View
import android.widget.ImageView
import app.common.util.NamePlaceholderDrawable
import app.lists.ListTest
import app.videostore.faculty.permission.PermissionsAdapter
import co.april2019.jcl.R
import co.valmera.app.data.model.videostore.overview.faculty.*
import org.junit.Assert.*
import org.junit.Test

class FacultiesAdapterTest : ListTest() {
    @Test
    fun deleteGivesTheClickTimePosition() {
        val faculties = arrayListOf(FacultiesInfoModel("Asha", null), FacultiesInfoModel("Ravi", ""))
        val adapter = FacultiesAdapter(faculties, object : FacultiesAdapter.StoreFacultyListener {
            override fun onFacultyDeleted(facultiesInfoModel: FacultiesInfoModel, position: Int) { events += "${facultiesInfoModel.name} $position" }
        })
        val list = show(adapter)
        assertTrue(list.view<ImageView>(1, R.id.iv_store_faculty).drawable is NamePlaceholderDrawable)
        val ravi = list.row(1)
        faculties.removeAt(0)
        adapter.notifyItemRemoved(0)
        idle()
        ravi.findViewById<View>(R.id.iv_faculty_delete).performClick()
        assertEquals(listOf("Ravi 0"), events)
    }

    @Test
    fun recommendedFacultyTapSelectsIt() {
        show(RecommendedFacultiesAdapter(arrayListOf(RecommendedFacultyModel("Asha", null), RecommendedFacultyModel("Ravi", null)),
            object : RecommendedFacultiesAdapter.RecommendedFacultyListener {
                override fun onFacultySelected(recommendedFacultyModel: RecommendedFacultyModel) { events += recommendedFacultyModel.name }
            })).row(1).performClick()
        assertEquals(listOf("Ravi"), events)
    }

    @Test
    fun permissionsShowAllowedAndDeniedIcons() {
        val list = show(PermissionsAdapter(app, arrayListOf(FacultyPermissionTextModel("Upload", true), FacultyPermissionTextModel("Delete", false))))
        assertEquals(listOf(R.drawable.ic_check_circle, R.drawable.ic_close_cross_red_circle_24).map { list.context.getDrawable(it)!!.constantState },
            (0..1).map { list.view<ImageView>(it, R.id.iv_permissions_check).drawable.constantState })
    }
}
