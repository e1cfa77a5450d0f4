package app.schedule.days

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lists.ListTest
import co.april2019.jcl.R
import co.valmera.app.data.model.days.DayV2
import co.valmera.app.data.model.days.DayV2.Timing
import org.junit.Assert.assertEquals
import org.junit.Test

class DayAdapterTest : ListTest() {
    @Test
    fun newDaysTakeTheFirstDaysTimingsAndSlotsAreAddedClickedRemoved() {
        val adapter = DayAdapter(arrayListOf(DayV2(1, "Mon").apply { timingList += listOf(Timing("09:00", "10:00", true), Timing("14:00", "15:00", true)) }),
            object : DayAdapter.DayListener {
                override fun onTimingChanged(day: DayV2, timingIndex: Int, dayPosition: Int, isFrom: Boolean) { events += "${day.dayText} $timingIndex $dayPosition $isFrom" }
                override fun onRemoveDay(day: Int, name: String) { events += "remove $day $name" }
            })
        adapter.replaceDays(listOf(DayV2(2, "Tue"), DayV2(3, "Wed")))
        val list = show(adapter)
        val timings = list.view<RecyclerView>(1, R.id.rv_timing)
        assertEquals("02:00 PM", timings.view<TextView>(1, R.id.tv_day_from_time).text)
        list.view<View>(1, R.id.tv_add_new).performClick()
        idle()
        timings.view<View>(1, R.id.rl_day_to).performClick()
        timings.view<View>(0, R.id.iv_cancel_class).performClick()
        assertEquals(listOf("14:00", null), adapter.dayList[1].timingList.map { it.dayStartTime })
        assertEquals(2, adapter.dayList[0].timingList.size)
        idle()
        list.view<View>(1, R.id.tv_remove_day).performClick()
        assertEquals(listOf("Wed 1 1 false", "remove 3 Wed"), events)
    }
}
