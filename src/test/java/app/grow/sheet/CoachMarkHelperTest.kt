/*
 * Shows a coach mark at a TextView set as the activity's content and checks the tooltip's anchor,
 * message and button text. Clicking the button is expected to close the tooltip and save a shown
 * flag for coach mark 3 in shared preferences.
 */
package app.grow.sheet

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import app.valmera.data.DataManager
import co.april2019.jcl.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoachMarkHelperTest {

    @Test
    fun coachMarkShowsAtItsAnchorAndItsButtonDismissesAndRecordsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = TextView(activity)
        activity.setContentView(anchor)
        CoachMarkHelper().showCoachMark(anchor, "Tap here", "Got it", Gravity.BOTTOM,
            DataManager(activity.application), 3, activity)
        val tooltip = q.a.a.a.f.shown.last()
        assertSame(anchor, tooltip.settings.anchorView)
        val content = tooltip.settings.contentView
        assertEquals("Tap here", content.findViewById<TextView>(R.id.msg).text.toString())
        assertTrue(tooltip.isShowing)
        content.findViewById<TextView>(R.id.got_it).apply { assertEquals("Got it", text.toString()) }.performClick()
        assertFalse(tooltip.isShowing)
        // The key ends in the 3 passed to showCoachMark, and mode 0 is MODE_PRIVATE.
        assertTrue(activity.getSharedPreferences("valmera_pref", 0).getBoolean("PREF_KEY_COACH_MARK_SHOWN_3", false))
    }
}
