/*
 * Checks DayAdapter with the test itself as the listener. Timing changes are logged as index, day
 * position and from flag, and day removals by name. replaceDays swaps the Monday with two slots
 * for an empty Wednesday before the list is shown. The test then adds a slot, taps the end field
 * of slot 1, cancels slot 0 and removes the day.
 */
package app.schedule.days

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.lists.ListTest
import co.april2019.jcl.R
import co.valmera.app.data.model.days.DayV2
import co.valmera.app.data.model.days.DayV2.Timing
import org.junit.Test

class DayAdapterTest : ListTest(), DayAdapter.DayListener {
    override fun onTimingChanged(day: DayV2, timingIndex: Int, dayPosition: Int, isFrom: Boolean) { events += "$timingIndex $dayPosition $isFrom" }
    override fun onRemoveDay(day: Int, name: String) { events += name }

    @Test
    fun templateSlotsAndClicks() {
        val first = DayV2(1, "Mon").apply { timingList += listOf(Timing("09:00", "10:00", true), Timing("14:00", "15:00", true)) }
        val adapter = DayAdapter(arrayListOf(first), this)
        adapter.replaceDays(listOf(DayV2(3, "Wed")))
        val list = show(adapter)
        val timings = list.view<RecyclerView>(0, R.id.rv_timing)
        list.view<View>(0, R.id.tv_add_new).performClick()
        idle()
        timings.view<View>(1, R.id.rl_day_to).performClick()
        timings.view<View>(0, R.id.iv_cancel_class).performClick()
        idle()
        list.view<View>(0, R.id.tv_remove_day).performClick()
        // Once slot 0 is cancelled, the remaining slots start at 14:00 and with no start time.
        expect(listOf("14:00", null), adapter.dayList[0].timingList.map { it.dayStartTime })
        // Tapping the end field of slot 1 on day 0 reports isFrom false, and removing the day
        // reports its name.
        expect(listOf("1 0 false", "Wed"), events)
    }
}
