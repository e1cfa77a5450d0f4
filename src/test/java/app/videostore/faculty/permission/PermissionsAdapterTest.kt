package app.videostore.faculty.permission

import android.widget.ImageView
import app.lists.*
import co.april2019.jcl.R
import co.valmera.app.data.model.videostore.overview.faculty.FacultyPermissionTextModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionsAdapterTest {
    @Test
    fun allowedAndDeniedIcons() {
        val list = show(PermissionsAdapter(org.robolectric.RuntimeEnvironment.getApplication(),
            arrayListOf(FacultyPermissionTextModel("Upload", true), FacultyPermissionTextModel("Delete", false))))
        val icons = (0..1).map { list.row(it).findViewById<ImageView>(R.id.iv_permissions_check).drawable.constantState }
        assertEquals(listOf(R.drawable.ic_check_circle, R.drawable.ic_close_cross_red_circle_24).map { list.context.getDrawable(it)!!.constantState }, icons)
    }
}
