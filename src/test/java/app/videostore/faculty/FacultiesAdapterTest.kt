/*
 * Tests three list adapters through ListTest's show, row, click, idle and expect helpers. The test
 * class is the listener for both faculty adapters, and each callback appends a string to the
 * shared events list. The tests compare that list, plus any view state they need, against one
 * expected list. The checks cover deleting after a row has moved, recommended selection, and
 * permission icons.
 */
package app.videostore.faculty

import android.view.View
import android.widget.ImageView
import app.common.util.NamePlaceholderDrawable
import app.lists.ListTest
import app.videostore.faculty.permission.PermissionsAdapter
import co.april2019.jcl.R
import co.valmera.app.data.model.videostore.overview.faculty.*
import org.junit.Test

class FacultiesAdapterTest : ListTest(), FacultiesAdapter.StoreFacultyListener, RecommendedFacultiesAdapter.RecommendedFacultyListener {
    /**
     * Records the position together with the name so a test can tell which position the adapter
     * reported.
     */
    override fun onFacultyDeleted(faculty: FacultiesInfoModel, position: Int) { events += "${faculty.name} $position" }
    override fun onFacultySelected(faculty: RecommendedFacultyModel) { events += faculty.name }

    @Test
    fun deleteAtClickTimePosition() {
        val faculties = arrayListOf(FacultiesInfoModel("Asha", null), FacultiesInfoModel("Ravi", ""))
        val adapter = FacultiesAdapter(faculties, this)
        // The row view is held before the removal so the click below hits the same holder after it
        // has moved.
        val ravi = show(adapter).row(1)
        faculties.removeAt(0)
        adapter.notifyItemRemoved(0)
        idle()
        ravi.findViewById<View>(R.id.iv_faculty_delete).performClick()
        // Ravi's row moved from 1 to 0 after Asha was removed, so "Ravi 0" shows the position is
        // read at click time. The second value compares true when Ravi, built with an empty second
        // argument, shows a NamePlaceholderDrawable.
        expect(listOf("Ravi 0", true), events + (ravi.findViewById<ImageView>(R.id.iv_store_faculty).drawable is NamePlaceholderDrawable))
    }

    @Test
    fun recommendedSelection() {
        show(RecommendedFacultiesAdapter(arrayListOf(RecommendedFacultyModel("Asha", null), RecommendedFacultyModel("Ravi", null)), this))
            .click(1)
        expect(listOf("Ravi"), events)
    }

    @Test
    fun permissionIcons() {
        val list = show(PermissionsAdapter(app, arrayListOf(FacultyPermissionTextModel("Upload", true), FacultyPermissionTextModel("Delete", false))))
        // Each getDrawable call returns a new object, so icons are compared by constantState,
        // which matches when they come from the same resource.
        expect(listOf(R.drawable.ic_check_circle, R.drawable.ic_close_cross_red_circle_24).map { app.getDrawable(it)!!.constantState },
            (0..1).map { list.view<ImageView>(it, R.id.iv_permissions_check).drawable.constantState })
    }
}
