package app.schedule.days

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lists.*
import co.april2019.jcl.R
import co.valmera.app.data.model.days.DayV2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DayAdapterTest {
    @Test
    fun newDaysTakeTheFirstDaysTimingsAndSlotsCanBeAddedClickedRemoved() {
        val events = arrayListOf<String>()
        val monday = DayV2(1, "Mon").apply { timingList += listOf(DayV2.Timing("09:00", "10:00", true), DayV2.Timing("14:00", "15:00", true)) }
        val adapter = DayAdapter(arrayListOf(monday), object : DayAdapter.DayListener {
            override fun onTimingChanged(day: DayV2, timingIndex: Int, dayPosition: Int, isFrom: Boolean) { events += "${day.dayText} $timingIndex $dayPosition $isFrom" }
            override fun onRemoveDay(day: Int, name: String) { events += "remove $day $name" }
        })
        adapter.replaceDays(listOf(DayV2(2, "Tue"), DayV2(3, "Wed")))
        val list = show(adapter)
        val timings = list.row(1).findViewById<RecyclerView>(R.id.rv_timing)
        assertEquals("02:00 PM", timings.row(1).findViewById<TextView>(R.id.tv_day_from_time).text.toString())
        list.row(1).findViewById<View>(R.id.tv_add_new).performClick()
        list.relayout()
        assertEquals(3, timings.adapter!!.itemCount)
        timings.row(1).findViewById<View>(R.id.rl_day_to).performClick()
        timings.row(0).findViewById<View>(R.id.iv_cancel_class).performClick()
        list.relayout()
        assertEquals(listOf("14:00", null), adapter.dayList[1].timingList.map { it.dayStartTime })
        assertEquals(2, adapter.dayList[0].timingList.size)
        list.row(1).findViewById<View>(R.id.tv_remove_day).performClick()
        assertEquals(listOf("Wed 1 1 false", "remove 3 Wed"), events)
    }
}
