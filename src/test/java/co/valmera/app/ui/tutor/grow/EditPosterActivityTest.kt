package co.valmera.app.ui.tutor.grow

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.grow.sheet.PosterAdapter
import co.april2019.jcl.R
import co.valmera.app.LoginAreaSupport
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditPosterActivityTest {
    private lateinit var activity: EditPosterActivity

    /** Opens poster from the poster list, as the app does; then taps button and returns the sheet. */
    private fun open(poster: PosterItemModel, button: Int = R.id.bt_edit_poster): View {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        host.setContentView(list)
        list.adapter = PosterAdapter().apply { addPosterItems(arrayListOf(PosterItemModel(3), poster)) }
        LoginAreaSupport.idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_poster).performClick()
        activity = Robolectric.buildActivity(EditPosterActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        activity.findViewById<View>(button).performClick()
        LoginAreaSupport.idle()
        return activity.supportFragmentManager.fragments.last().requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else null }

    @Test fun editAndSaveShowsTheEditedPoster() {
        val sheet = open(PosterItemModel(7, heading = "Hi", title1 = "Line", tip1 = "Tip"))
        assertEquals("Hi", sheet.text(R.id.enter_heading))
        assertEquals("2/40", sheet.text(R.id.tvHeadingCharCount))
        assertNull(sheet.text(R.id.enter_title2))
        assertNull(sheet.text(R.id.tipText2))
        for ((id, text) in listOf(R.id.enter_heading to " New ", R.id.enter_title1 to " Line ", R.id.enter_tip1 to "Tip 2", R.id.enter_whatsapp to "12345"))
            sheet.findViewById<TextView>(id).text = text
        // Fields changed after trimming; tips are not counted.
        val summary = app.grow.sheet.EditPosterSheet::class.java.getDeclaredMethod("buildEditSummary")
        val editSheet = activity.supportFragmentManager.fragments.last()
        assertEquals("Header,Phone No.", summary.apply { isAccessible = true }.invoke(editSheet))

        sheet.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("Poster updated", LoginAreaSupport.message(activity))
        assertFalse(editSheet.isAdded)
        val poster = activity.window.decorView
        assertEquals(listOf("New", "Line", null, "Tip 2", "12345"), listOf(R.id.tv_poster_heading, R.id.tv_poster_title1,
            R.id.tv_poster_title2, R.id.tv_poster_tip1, R.id.tv_poster_phone).map { poster.text(it) })
    }

    @Test fun countersShowLengthOverLimit() {
        val sheet = open(PosterItemModel(1, heading = "h".repeat(45), title1 = "", tip1 = ""))
        assertEquals("45/40", sheet.text(R.id.tvHeadingCharCount))
        for ((field, counter, max) in listOf(Triple(R.id.enter_heading, R.id.tvHeadingCharCount, 40),
                Triple(R.id.enter_title1, R.id.tvText1, 50), Triple(R.id.enter_tip1, R.id.tipText1, 50),
                Triple(R.id.enter_org, R.id.tvOrgName, 35), Triple(R.id.enter_whatsapp, R.id.tvWhatsAppNo, 23))) {
            sheet.findViewById<TextView>(field).text = "y".repeat(60)
            assertEquals("$max/$max", sheet.text(counter))
        }
    }

    @Test fun eachShareChoiceClosesTheSheetAndSavesOrSharesThePoster() {
        val poster = PosterItemModel(7, heading = "Hi")
        fun choose(id: Int): Intent? {
            open(poster, R.id.bt_share_poster).findViewById<View>(id).performClick()
            LoginAreaSupport.idle()
            assertFalse(activity.supportFragmentManager.fragments.last().isAdded)
            return shadowOf(activity).nextStartedActivity
        }
        val whatsApp = choose(R.id.whatsApp)!!
        assertEquals(Intent.ACTION_SEND, whatsApp.action)
        assertEquals("com.whatsapp", whatsApp.`package`)
        assertEquals(Uri.parse("content://co.april2019.jcl.fileprovider/posters/poster_7.png"), whatsApp.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(File(activity.cacheDir, "posters/poster_7.png").length() > 0)
        assertEquals("com.facebook.katana", choose(R.id.facebook)!!.`package`)
        assertEquals(Intent.ACTION_CHOOSER, choose(R.id.more_option)!!.action)
        assertNull(choose(R.id.download))
        val saved = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "poster_7.png")
        assertTrue(saved.length() > 0)
        assertEquals("Poster saved to $saved", LoginAreaSupport.message(activity))
    }
}
