package app.grow.sheet

import android.view.View
import android.widget.TextView
import co.april2019.jcl.R
import co.valmera.app.LoginAreaSupport
import co.valmera.app.ui.tutor.grow.EditPosterActivity
import co.valmera.app.ui.tutor.grow.PosterItemModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditPosterSheetTest {
    private lateinit var activity: EditPosterActivity

    private fun open(poster: PosterItemModel): EditPosterSheet {
        val intent = EditPosterActivity.createIntent(RuntimeEnvironment.getApplication(), poster)
        activity = Robolectric.buildActivity(EditPosterActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.bt_edit_poster).performClick()
        LoginAreaSupport.idle()
        return activity.supportFragmentManager.findFragmentByTag("EditPosterSheet") as EditPosterSheet
    }

    private fun EditPosterSheet.view(id: Int): View = requireView().findViewById(id)
    private fun EditPosterSheet.field(id: Int) = view(id) as TextView
    private fun shown(id: Int) = activity.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test fun editAndSaveShowsTheEditedPoster() {
        val sheet = open(PosterItemModel(7, heading = "Hi", title1 = "Line", tip1 = "Tip"))
        assertEquals(View.GONE, sheet.view(R.id.title2Layout).visibility)
        assertEquals(View.GONE, sheet.view(R.id.tips2Layout).visibility)
        assertEquals("Hi", sheet.field(R.id.enter_heading).text.toString())
        assertEquals("2/40", sheet.field(R.id.tvHeadingCharCount).text.toString())

        sheet.field(R.id.enter_heading).text = "  New heading "
        sheet.field(R.id.enter_title1).text = " Line "
        sheet.field(R.id.enter_tip1).text = "Tip two"
        sheet.field(R.id.enter_whatsapp).text = "12345"
        // Changed fields after trimming, tips not counted.
        val summary = EditPosterSheet::class.java.getDeclaredMethod("buildEditSummary").apply { isAccessible = true }
        assertEquals("Header,Phone No.", summary.invoke(sheet))

        sheet.field(R.id.btn_save).performClick()
        LoginAreaSupport.idle()
        assertFalse(sheet.isAdded)
        assertEquals("New heading", shown(R.id.tv_poster_heading))
        assertEquals("Line", shown(R.id.tv_poster_title1))
        assertNull(shown(R.id.tv_poster_title2))
        assertEquals("Tip two", shown(R.id.tv_poster_tip1))
        assertEquals("12345", shown(R.id.tv_poster_phone))
        assertEquals("Poster updated", LoginAreaSupport.message(activity))
    }

    @Test fun countersShowLengthOverLimit() {
        val sheet = open(PosterItemModel(1, heading = "h".repeat(45), title1 = "", tip1 = ""))
        assertEquals("45/40", sheet.field(R.id.tvHeadingCharCount).text.toString())
        assertEquals(45, sheet.field(R.id.enter_heading).length())
        val limits = listOf(Triple(R.id.enter_heading, R.id.tvHeadingCharCount, 40), Triple(R.id.enter_title1, R.id.tvText1, 50),
            Triple(R.id.enter_tip1, R.id.tipText1, 50), Triple(R.id.enter_org, R.id.tvOrgName, 35),
            Triple(R.id.enter_whatsapp, R.id.tvWhatsAppNo, 23))
        for ((field, counter, max) in limits) {
            sheet.field(field).text = "y".repeat(60)
            assertEquals("$max/$max", sheet.field(counter).text.toString())
        }
    }
}
