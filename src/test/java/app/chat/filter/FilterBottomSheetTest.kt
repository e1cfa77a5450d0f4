/*
 * Drives the filter bottom sheet of the recipient picker under Robolectric. The picker is built
 * with two recipients, six batches, two courses and an app-download group of two. open() clicks
 * the filter button and fetches the sheet by its tag, so it must run before any helper that reads
 * sheet. The other helpers tap rows and read checkbox states, the two selection counts and the
 * alpha of each section. The tests cover applying and reopening, how app-download choices lock the
 * other sections, and a batch returned from the full-list screen.
 */
package app.chat.filter

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import app.lists.ListTest
import co.april2019.jcl.R
import co.valmera.app.data.model.chatV2.filters.*
import co.valmera.app.ui.common.chat.chatwindow.ShowAllFiltersActivity
import co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity
import co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity.*
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf

class FilterBottomSheetTest : ListTest() {
    /**
     * Numbers items from 1, so items("B", 6) gives ids 1 to 6 named B1 to B6.
     */
    private fun items(prefix: String, count: Int) = ArrayList((1..count).map { UserType(it, "$prefix$it") })
    /**
     * setup() takes the activity through create, start and resume, so its views exist before any
     * test step.
     */
    private val controller = buildActivity(SelectRecipientActivity::class.java, Intent()
        .putExtra(EXTRA_RECIPIENTS, items("R", 2))
        .putExtra(EXTRA_BATCHES, items("B", 6))
        .putExtra(EXTRA_COURSES, items("C", 2))
        .putExtra(EXTRA_APP_DOWNLOADS, AppDownloads("App", items("D", 2)))).setup()
    /**
     * A getter rather than a stored value, so after controller.recreate() it returns the new
     * activity.
     */
    private val host get() = controller.get()
    private lateinit var sheet: FilterBottomSheet
    private val recipients get() = sheet.recipientsRecyclerView
    private val batches get() = sheet.batchesRecyclerView
    private val downloads get() = sheet.appDownloadsRecyclerView

    private fun open() {
        host.findViewById<View>(R.id.tv_filter).performClick()
        idle()
        sheet = host.supportFragmentManager.findFragmentByTag("FilterBottomSheet") as FilterBottomSheet
    }

    private fun tap(list: RecyclerView, vararg positions: Int) = positions.forEach { list.click(it) }
    /**
     * Reads only the first two rows and casts each row's item view to CheckBox, so both rows must
     * be laid out.
     */
    private fun checked(list: RecyclerView) = (0..1).map { (list.row(it) as CheckBox).isChecked }
    /**
     * Gives strings like "1 batches selected, 1 courses selected [1.0, 1.0, 1.0, 0.4]": the two
     * count labels, then the alphas of the recipients, batches, courses and app-download sections,
     * where 0.4 is a dimmed section.
     */
    private fun state() = "${sheet.batchesSelectedText.text}, ${sheet.coursesSelectedText.text} " +
        listOf(sheet.recipientsLayout, sheet.batchesLayout, sheet.coursesLayout, sheet.appDownloadsFilterLayout).map { it.alpha }

    @Test
    fun checkApplyAndReopen() {
        open()
        tap(recipients, 0)
        // Batch row 1 is tapped once and row 2 twice, so row 2 ends unchecked and B2 is the only
        // batch kept.
        tap(batches, 1, 2, 2)
        tap(sheet.coursesRecyclerView, 0)
        sheet.applyButton.performClick()
        val chosen = host.findViewById<ListView>(R.id.lv_selected_recipients).adapter
        // Applied choices are listed as recipients, then batches, then courses.
        expect(listOf("R1", "B2", "C1"), (0..2).map(chosen::getItem))
        open()
        expect(listOf(true, false), checked(recipients))
        // With a recipient, a batch and a course chosen, only the app-download section is dimmed.
        expect("1 batches selected, 1 courses selected [1.0, 1.0, 1.0, 0.4]", state())

        // Rotating with the sheet open recreates the screen; the sheet, whose lists are gone, closes.
        controller.recreate()
        idle()
        expect(null, host.supportFragmentManager.findFragmentByTag("FilterBottomSheet"))
    }

    @Test
    fun appDownloadLocksAndClear() {
        open()
        tap(batches, 0)
        tap(sheet.coursesRecyclerView, 0)
        tap(downloads, 0)
        tap(recipients, 0)
        tap(batches, 0)
        // Batch 0 was tapped twice, so no batch remains. With download 0 and recipient 0 picked,
        // recipients and batches are dimmed while courses and downloads stay at full alpha.
        expect("0 batches selected, 1 courses selected [0.4, 0.4, 1.0, 1.0]", state())
        tap(downloads, 1)
        // Picking the second download also clears the course count and dims courses.
        expect("0 batches selected, 0 courses selected [0.4, 0.4, 0.4, 1.0]", state())
        tap(downloads, 0)
        // Unticking download 0 brings batches back to full alpha, while recipients and courses
        // stay dimmed.
        expect("0 batches selected, 0 courses selected [0.4, 1.0, 0.4, 1.0]", state())
        sheet.clearFiltersText.performClick()
        idle()
        // Clearing resets both counts and lifts the dimming from all four sections.
        expect("0 batches selected, 0 courses selected [1.0, 1.0, 1.0, 1.0]", state())
        expect(listOf(false, false), checked(downloads))
    }

    @Test
    fun viewAllBatchesResult() {
        open()
        sheet.viewAllBatchesText.performClick()
        val request = shadowOf(host).nextStartedActivityForResult
        val all = buildActivity(ShowAllFiltersActivity::class.java, request.intent).setup().get()
        tap(all.findViewById(R.id.rv_all_filters), 5)
        all.findViewById<View>(R.id.btn_done).performClick()
        // Hands the full-list screen's result back to the host, so the sheet receives the sixth
        // batch picked at position 5.
        shadowOf(host).receiveResult(request.intent, RESULT_OK, shadowOf(all).resultIntent)
        expect("1 batches selected, 0 courses selected [1.0, 1.0, 1.0, 1.0]", state())
    }
}
