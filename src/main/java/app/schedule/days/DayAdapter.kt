/*
 * Shows a list of days, each with its own nested list of time slots drawn by a separate
 * TimingAdapter. When a day with no slots is bound, it is filled from templateTimings. replaceDays
 * rebuilds that template from the first day's slots just before it swaps in a new list, or uses
 * one empty Timing when the list was empty. Slot edits change the bound day's timingList in place.
 * Removals refresh the whole outer list, and time taps go to DayListener along with the day's
 * position; removing a day is left entirely to the listener.
 */
package app.schedule.days

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.valmera.ViewIds
import co.april2019.jcl.R
import co.valmera.app.data.model.days.DayV2

class DayAdapter(var dayList: ArrayList<DayV2>, var listener: DayListener) : RecyclerView.Adapter<DayAdapter.DayViewHolder>() {

    /**
     * Slots copied into any day whose timingList is empty when it is bound; only replaceDays fills
     * it, so before the first replaceDays call it is empty.
     */
    val templateTimings: ArrayList<DayV2.Timing> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        return DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_day_new, parent, false))
    }

    override fun getItemCount(): Int {
        return dayList.size
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = dayList[position]
        holder.parent.visibility = View.VISIBLE
        holder.title.text = day.getDayText()

        // Binding therefore changes the model, not just the view: an empty day permanently gains
        // the template slots the first time it is shown.
        if (day.timingList.size <= 0) {
            day.timingList.addAll(templateTimings)
        }

        // A new TimingAdapter is built on every bind, and its listener captures this bind's day
        // and position.
        val timingAdapter = TimingAdapter(day.timingList, object : TimingAdapter.TimingListener {
            override fun onTimingRemoved(timingIndex: Int) {
                day.timingList.removeAt(timingIndex)
                // Refreshes the outer list so every day rebinds with a fresh TimingAdapter, which
                // keeps the captured slot indices and the cancel-icon visibility in step with the
                // shorter list.
                notifyDataSetChanged()
            }

            override fun onTimeClicked(timing: DayV2.Timing, timingIndex: Int, isFrom: Boolean) {
                day.timingList[timingIndex] = timing
                // position is the day's adapter position as captured when this row was bound.
                listener.onTimingChanged(day, timingIndex, position, isFrom)
            }
        })

        holder.timingList.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.VERTICAL, false)
        holder.timingList.adapter = timingAdapter

        // Adds an empty timing slot to this day
        holder.addButton.setOnClickListener {
            day.timingList.add(DayV2.Timing())
            // Only the nested list is refreshed, so the slot indices captured by existing rows
            // stay valid because the new slot is appended at the end.
            timingAdapter.notifyDataSetChanged()
        }

        holder.removeButton.setOnClickListener {
            listener.onRemoveDay(day.getDayNumber(), day.getDayText())
        }
    }

    fun updateDay(day: DayV2, pos: Int) {
        // Swaps the day object at pos and redraws every row, not just pos.
        dayList[pos] = day
        notifyDataSetChanged()
    }

    fun replaceDays(list: Collection<DayV2>) {
        if (dayList.size > 0) {
            templateTimings.clear()
            // Example: if the current first day holds two slots, the template becomes two new
            // Timing objects carrying the same start and end times, so days loaded next start with
            // that day's hours.
            for (timing in dayList[0].timingList) {
                templateTimings.add(DayV2.Timing(timing.dayStartTime, timing.dayEndTime, false))
            }
        } else {
            templateTimings.clear()
            templateTimings.add(DayV2.Timing())
        }
        dayList.clear()
        dayList.addAll(list)
        notifyDataSetChanged()
    }

    interface DayListener {
        fun onTimingChanged(day: DayV2, timingIndex: Int, dayPosition: Int, isFrom: Boolean)
        fun onRemoveDay(day: Int, name: String)
    }

    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.tv_day_name)
        val addButton: TextView = itemView.findViewById(ViewIds.tv_add_new)
        val timingList: RecyclerView = itemView.findViewById(ViewIds.rv_timing)
        val parent: RelativeLayout = itemView.findViewById(ViewIds.ll_day)
        val removeButton: TextView = itemView.findViewById(ViewIds.tv_remove_day)
    }
}
