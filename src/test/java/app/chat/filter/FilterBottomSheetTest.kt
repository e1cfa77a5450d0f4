package app.chat.filter

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.lists.ListTest
import co.april2019.jcl.R
import co.valmera.app.data.model.chatV2.filters.AppDownloads
import co.valmera.app.data.model.chatV2.filters.UserType
import co.valmera.app.ui.common.chat.chatwindow.ShowAllFiltersActivity
import co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity
import co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf

class FilterBottomSheetTest : ListTest() {
    private fun items(first: Int, vararg names: String) = ArrayList(names.mapIndexed { i, name -> UserType(first + i, name) })
    private val host = buildActivity(SelectRecipientActivity::class.java, Intent()
        .putExtra(EXTRA_RECIPIENTS, items(1, "R1", "R2"))
        .putExtra(EXTRA_BATCHES, items(10, "B1", "B2", "B3", "B4", "B5", "B6"))
        .putExtra(EXTRA_COURSES, items(20, "C1", "C2"))
        .putExtra(EXTRA_APP_DOWNLOADS, AppDownloads("App", items(30, "D1", "D2")))).setup().get()
    private lateinit var sheet: FilterBottomSheet
    private val recipients get() = sheet.recipientsRecyclerView
    private val batches get() = sheet.batchesRecyclerView
    private val downloads get() = sheet.appDownloadsRecyclerView

    private fun open() {
        host.findViewById<View>(R.id.tv_filter).performClick()
        idle()
        sheet = host.supportFragmentManager.findFragmentByTag("FilterBottomSheet") as FilterBottomSheet
    }

    private fun tap(list: RecyclerView, vararg positions: Int) = positions.forEach { list.row(it).performClick(); idle() }
    private fun checked(list: RecyclerView) = (0..1).map { (list.row(it) as CheckBox).isChecked }
    private fun state() = "${sheet.batchesSelectedText.text}, ${sheet.coursesSelectedText.text} " +
        listOf(sheet.recipientsLayout, sheet.batchesLayout, sheet.coursesLayout, sheet.appDownloadsFilterLayout).map { it.alpha }

    @Test
    fun checkApplyAndReopenWithTheSelection() {
        open()
        tap(recipients, 0)
        tap(batches, 1, 2, 2)
        tap(sheet.coursesRecyclerView, 0)
        tap(downloads, 0)
        sheet.applyButton.performClick()
        val chosen = host.findViewById<ListView>(R.id.lv_selected_recipients).adapter
        assertEquals(listOf("R1", "B2", "C1"), (0..2).map(chosen::getItem))
        open()
        assertEquals(listOf(true, false, false, false), checked(recipients) + checked(downloads))
        assertEquals("1 batches selected, 1 courses selected [1.0, 1.0, 1.0, 0.4]", state())
    }

    @Test
    fun appDownloadsLockSectionsRecipientsLockAppDownloadsClearUnlocks() {
        open()
        tap(batches, 0)
        tap(sheet.coursesRecyclerView, 0)
        tap(downloads, 0)
        tap(recipients, 0)
        tap(batches, 0)
        assertEquals("0 batches selected, 1 courses selected [0.4, 0.4, 1.0, 1.0]", state())
        tap(downloads, 1)
        assertEquals("0 batches selected, 0 courses selected [0.4, 0.4, 0.4, 1.0]", state())
        tap(downloads, 0)
        assertEquals("0 batches selected, 0 courses selected [0.4, 1.0, 0.4, 1.0]", state())
        tap(downloads, 1)
        tap(recipients, 1)
        tap(batches, 2)
        tap(downloads, 0)
        assertEquals("1 batches selected, 0 courses selected [1.0, 1.0, 1.0, 0.4]", state())
        assertEquals(listOf(false, true, false, false), checked(recipients) + checked(downloads))
        sheet.clearFiltersText.performClick()
        idle()
        assertEquals("0 batches selected, 0 courses selected [1.0, 1.0, 1.0, 1.0]", state())
        assertEquals(listOf(false, false), checked(recipients))
    }

    @Test
    fun viewAllBatchesHandsTheSelectionBackToTheSheet() {
        open()
        sheet.viewAllBatchesText.performClick()
        val request = shadowOf(host).nextStartedActivityForResult
        val all = buildActivity(ShowAllFiltersActivity::class.java, request.intent).setup().get()
        tap(all.findViewById(R.id.rv_all_filters), 5)
        all.findViewById<View>(R.id.btn_done).performClick()
        shadowOf(host).receiveResult(request.intent, RESULT_OK, shadowOf(all).resultIntent)
        assertEquals("1 batches selected, 0 courses selected [1.0, 1.0, 1.0, 1.0]", state())
        idle()
        assertEquals(listOf(true, false), checked(batches))
        assertEquals("B6", sheet.batches[0].name)
    }
}
