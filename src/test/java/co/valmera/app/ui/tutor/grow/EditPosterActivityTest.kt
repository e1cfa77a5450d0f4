/*
 * Robolectric tests for the poster editing screen. The open helper builds a plain host activity
 * with a two-poster list, taps the second poster to capture the launch intent, starts
 * EditPosterActivity from that intent and taps a button to show a bottom sheet. The tests then
 * drive that sheet through edits and saves, the character counters and the share choices. The
 * sheet and closed properties read the fragment manager each time they are used, so they reflect
 * whatever was last shown or removed. open must run before activity, sheet or closed are read,
 * because it is what sets controller.
 */
package co.valmera.app.ui.tutor.grow

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.grow.sheet.EditPosterSheet
import app.grow.sheet.PosterAdapter
import co.april2019.jcl.R
import co.valmera.app.LoginAreaTestBase
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

class EditPosterActivityTest : LoginAreaTestBase() {
    /**
     * Assigned only inside open; reading activity before that throws, because the property is
     * lateinit.
     */
    private lateinit var controller: ActivityController<EditPosterActivity>
    private val activity get() = controller.get()
    /**
     * The most recently added fragment; right after open, this is the sheet that the tapped button
     * showed.
     */
    private val sheet get() = activity.supportFragmentManager.fragments.last()
    /**
     * True once every fragment has been removed, which these tests take to mean that the sheet has
     * closed.
     */
    private val closed get() = activity.supportFragmentManager.fragments.isEmpty()

    /** Opens poster from the poster list, taps button; the view of the sheet it shows. */
    private fun open(poster: PosterItemModel, button: Int): View {
        // A bare activity hosts the list, so the adapter's click handler has a context to start
        // the edit screen from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        host.setContentView(list)
        // The poster under test is placed at position 1, which is the holder tapped below.
        list.adapter = PosterAdapter().apply { addPosterItems(arrayListOf(PosterItemModel(3), poster)) }
        // Runs the layout pass so that view holders exist before findViewHolderForAdapterPosition
        // is called.
        idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.tap(R.id.iv_poster)
        // The intent started by the poster tap is fed into a real EditPosterActivity, so the
        // screen gets the same extras a user's tap would give it.
        controller = Robolectric.buildActivity(EditPosterActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        activity.window.decorView.tap(button)
        return sheet.requireView()
    }

    @Test fun editAndSaveShowsTheEditedPoster() {
        // The heading counter reads 2/40 for "Hi", and shown gives null for the second title and
        // tip, which this poster leaves unset.
        val view = open(PosterItemModel(7, heading = "Hi", title1 = "Line", tip1 = "Tip"), R.id.bt_edit_poster)
        assertEquals(listOf("Hi", "2/40", null, null), listOf(R.id.enter_heading, R.id.tvHeadingCharCount,
            R.id.enter_title2, R.id.tipText2).map { view.shown(it) })
        // Worked case for trimming: " Line " trims back to the old title1, so it is not a change,
        // and Tip 2 changes only a tip. That leaves the heading and the phone.
        for ((id, text) in listOf(R.id.enter_heading to " New ", R.id.enter_title1 to " Line ", R.id.enter_tip1 to "Tip 2", R.id.enter_whatsapp to "12345"))
            view.findViewById<TextView>(id).text = text
        // Changed after trimming; tips not counted.
        val summary = EditPosterSheet::class.java.getDeclaredMethod("buildEditSummary").apply { isAccessible = true }
        assertEquals("Header,Phone No.", summary.invoke(sheet))

        view.tap(R.id.btn_save)
        // Saving shows a message and removes the sheet. The activity's poster then shows the
        // trimmed values, and the unset second title stays null.
        assertEquals("Poster updated", message(activity))
        assertTrue(closed)
        assertEquals(listOf("New", "Line", null, "Tip 2", "12345"), listOf(R.id.tv_poster_heading, R.id.tv_poster_title1,
            R.id.tv_poster_title2, R.id.tv_poster_tip1, R.id.tv_poster_phone).map { activity.window.decorView.shown(it) })

        // Fields that are not editable keep their values on save.
        EditPosterSheet.newInstance(PosterItemModel(7, heading = "Kept", title1 = "", title2 = "", title3 = ""), "Org", "999", EditPosterActivity.EditableFields(false,
            false, false, false, false, false, false, false, false, false)).also { it.listener = activity }
            .show(activity.supportFragmentManager, null)
        // Every EditableFields flag is false here, so saving must carry over the heading Kept, the
        // org Org and the phone 999 untouched. idle lets the show transaction commit first.
        idle()
        sheet.requireView().tap(R.id.btn_save)
        assertEquals(listOf("Kept", "Org", "999"), listOf(R.id.tv_poster_heading, R.id.tv_poster_org, R.id.tv_poster_phone)
            .map { activity.window.decorView.shown(it) })

        // Rotating with the sheet open recreates the screen; the sheet, whose poster is gone, closes.
        activity.window.decorView.tap(R.id.bt_edit_poster)
        // recreate runs a full destroy and create cycle while the sheet is still attached.
        controller.recreate()
        idle()
        assertTrue(closed)
    }

    @Test fun countersShowLengthOverLimit() {
        // A 45-character heading is loaded as is, so the counter shows 45/40 rather than clamping
        // the text to the 40 limit.
        val view = open(PosterItemModel(1, heading = "h".repeat(45), title1 = ""), R.id.bt_edit_poster)
        assertEquals("45/40", view.shown(R.id.tvHeadingCharCount))
        for ((field, counter, max) in listOf(Triple(R.id.enter_heading, R.id.tvHeadingCharCount, 40),
                Triple(R.id.enter_title1, R.id.tvText1, 50), Triple(R.id.enter_org, R.id.tvOrgName, 35),
                Triple(R.id.enter_whatsapp, R.id.tvWhatsAppNo, 23))) {
            // Sixty characters typed into each field stop at that field's limit, so each counter
            // reads max over max, for example 40/40 for the heading and 23/23 for the phone.
            view.findViewById<TextView>(field).text = "y".repeat(60)
            assertEquals("$max/$max", view.shown(counter))
        }
    }

    @Test fun eachShareChoiceClosesTheSheetAndSavesOrSharesThePoster() {
        // Each call reopens the screen through open, which replaces controller, so each choice is
        // checked on its own sheet.
        fun choose(id: Int): Intent? {
            open(PosterItemModel(7), R.id.bt_share_poster).tap(id)
            assertTrue(closed)
            // The next intent started by the activity, or null if the choice started none.
            return shadowOf(activity).nextStartedActivity
        }
        val whatsApp = choose(R.id.whatsApp)!!
        assertEquals("com.whatsapp", whatsApp.`package`)
        // The stream is a file-provider content URI for the poster rendered into the cache
        // directory. The 7 in its name matches the number the poster was built with.
        assertEquals("content://co.april2019.jcl.fileprovider/posters/poster_7.png", "${whatsApp.extras!![Intent.EXTRA_STREAM]}")
        assertTrue(File(activity.cacheDir, "posters/poster_7.png").length() > 0)
        assertEquals(Intent.ACTION_CHOOSER, choose(R.id.more_option)!!.action)
        // Download starts no activity; it writes the image to the app's external pictures
        // directory and shows that path in a message.
        assertNull(choose(R.id.download))
        val saved = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "poster_7.png")
        assertTrue(saved.length() > 0)
        assertEquals("Poster saved to $saved", message(activity))
    }
}
