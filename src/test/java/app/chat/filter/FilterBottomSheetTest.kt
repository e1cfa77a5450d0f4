package app.chat.filter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.data.model.chatV2.filters.AppDownloads
import co.valmera.app.data.model.chatV2.filters.UserType
import co.valmera.app.ui.common.chat.chatwindow.ShowAllFiltersActivity
import co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterBottomSheetTest {
    private fun items(from: Int, vararg names: String) = ArrayList(names.mapIndexed { i, name -> UserType(from + i, name) })
    private val host = Robolectric.buildActivity(SelectRecipientActivity::class.java, Intent()
        .putExtra(SelectRecipientActivity.EXTRA_RECIPIENTS, items(1, "Students", "Parents"))
        .putExtra(SelectRecipientActivity.EXTRA_BATCHES, items(10, "B1", "B2", "B3", "B4", "B5", "B6"))
        .putExtra(SelectRecipientActivity.EXTRA_COURSES, items(20, "C1", "C2"))
        .putExtra(SelectRecipientActivity.EXTRA_APP_DOWNLOADS, AppDownloads("App", items(30, "Installed", "Not installed"))))
        .setup().get()
    private lateinit var sheet: FilterBottomSheet

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun open() {
        host.findViewById<View>(R.id.tv_filter).performClick()
        idle()
        sheet = host.supportFragmentManager.findFragmentByTag("FilterBottomSheet") as FilterBottomSheet
    }
    private fun box(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView as CheckBox
    private fun tap(list: RecyclerView, vararg positions: Int) = positions.forEach { box(list, it).performClick(); idle() }
    private fun counts() = "${sheet.batchesSelectedText.text}, ${sheet.coursesSelectedText.text}"
    private fun alphas() = listOf(sheet.recipientsLayout, sheet.batchesLayout, sheet.coursesLayout, sheet.appDownloadsFilterLayout).map { it.alpha }

    @Test
    fun checkApplyAndReopenWithTheSelection() {
        open()
        assertEquals(5, sheet.batchesRecyclerView.adapter!!.itemCount)
        tap(sheet.recipientsRecyclerView, 0)
        tap(sheet.batchesRecyclerView, 1, 2, 2)
        tap(sheet.coursesRecyclerView, 0)
        assertEquals("1 batches selected, 1 courses selected", counts())
        sheet.applyButton.performClick()
        idle()
        val chosen = host.findViewById<ListView>(R.id.lv_selected_recipients).adapter
        assertEquals(listOf("Students", "B2", "C1"), (0 until chosen.count).map { chosen.getItem(it) })
        open()
        assertEquals(listOf(true, false), (0..1).map { box(sheet.recipientsRecyclerView, it).isChecked })
        assertEquals("1 batches selected, 1 courses selected", counts())
        assertEquals(listOf(1f, 1f, 1f, 0.4f), alphas())
        tap(sheet.appDownloadsRecyclerView, 0)
        assertFalse(box(sheet.appDownloadsRecyclerView, 0).isChecked)
    }

    @Test
    fun appDownloadsLockSectionsAndRecipientsLockAppDownloads() {
        open()
        tap(sheet.batchesRecyclerView, 0)
        tap(sheet.coursesRecyclerView, 0)
        tap(sheet.appDownloadsRecyclerView, 0)
        assertEquals("0 batches selected, 1 courses selected", counts())
        assertEquals(listOf(0.4f, 0.4f, 1f, 1f), alphas())
        tap(sheet.recipientsRecyclerView, 0)
        tap(sheet.batchesRecyclerView, 0)
        assertEquals(listOf(false, false), listOf(box(sheet.recipientsRecyclerView, 0).isChecked, box(sheet.batchesRecyclerView, 0).isChecked))
        tap(sheet.appDownloadsRecyclerView, 1)
        assertEquals("0 batches selected, 0 courses selected", counts())
        assertEquals(listOf(0.4f, 0.4f, 0.4f, 1f), alphas())
        tap(sheet.appDownloadsRecyclerView, 0)
        assertEquals(listOf(0.4f, 1f, 0.4f, 1f), alphas())
        tap(sheet.appDownloadsRecyclerView, 1)
        tap(sheet.recipientsRecyclerView, 1)
        assertEquals(listOf(1f, 1f, 1f, 0.4f), alphas())
        tap(sheet.recipientsRecyclerView, 1)
        assertEquals(1f, sheet.appDownloadsFilterLayout.alpha)
    }

    @Test
    fun clearFiltersEmptiesEverySection() {
        open()
        tap(sheet.recipientsRecyclerView, 1)
        tap(sheet.batchesRecyclerView, 3)
        tap(sheet.coursesRecyclerView, 1)
        sheet.clearFiltersText.performClick()
        idle()
        assertEquals("0 batches selected, 0 courses selected", counts())
        assertEquals(listOf(1f, 1f, 1f, 1f), alphas())
        assertEquals(0, sheet.selectedRecipients.size)
        assertFalse(box(sheet.recipientsRecyclerView, 1).isChecked)
    }

    @Test
    fun viewAllBatchesHandsTheSelectionBackToTheSheet() {
        open()
        sheet.viewAllBatchesText.performClick()
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(FilterBottomSheet.batchesRequestCode, request.requestCode)
        val all = Robolectric.buildActivity(ShowAllFiltersActivity::class.java, request.intent).setup().get()
        idle()
        tap(all.findViewById(R.id.rv_all_filters), 5)
        all.findViewById<View>(R.id.btn_done).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(all).resultCode)
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(all).resultIntent)
        idle()
        assertEquals("1 batches selected, 0 courses selected", counts())
        assertEquals("B6", sheet.batches[0].name)
        assertEquals(true, box(sheet.batchesRecyclerView, 0).isChecked)
    }
}
