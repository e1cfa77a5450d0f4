package app.schedule.days

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.valmera.ViewIds
import app.common.util.TimeFormatter
import co.april2019.jcl.R
import co.valmera.app.data.model.days.DayV2

/**
 * Draws one day's time slots as from/to rows and reports taps back through TimingListener. Each
 * row shows the start and end times as formatted by TimeFormatter. A tap on either side passes the
 * timing, its bound position and whether the start side was tapped. The remove icon is hidden
 * while only one slot exists, so this adapter never offers to delete the last slot.
 */
class TimingAdapter(var timings: ArrayList<DayV2.Timing>, var listener: TimingListener) : RecyclerView.Adapter<TimingAdapter.TimingViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimingViewHolder {
        return TimingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_day_timing, parent, false))
    }

    override fun getItemCount(): Int {
        return timings.size
    }

    override fun onBindViewHolder(holder: TimingViewHolder, position: Int) {
        val timing = timings[position]

        // The icon depends on the list size, so every row must be rebound when the size changes;
        // with one slot it is GONE, and with two or more each row shows it.
        if (timings.size == 1) {
            holder.cancelIcon.visibility = View.GONE
        } else {
            holder.cancelIcon.visibility = View.VISIBLE
        }

        holder.fromTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_black, 0)
        holder.toTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_black, 0)

        // Both ends are formatted on every bind, so a changed dayStartTime or dayEndTime shows
        // only after this row is rebound.
        holder.fromTimeText.text = TimeFormatter.format(timing.dayStartTime)
        holder.toTimeText.text = TimeFormatter.format(timing.dayEndTime)

        // position is fixed at bind time, so the owner's list must be fully rebound after any
        // insert or removal before the next index is used.
        holder.fromLayout.setOnClickListener {
            listener.onTimeClicked(timing, position, true)
        }

        holder.toLayout.setOnClickListener {
            listener.onTimeClicked(timing, position, false)
        }

        holder.cancelIcon.setOnClickListener {
            listener.onTimingRemoved(position)
        }
    }

    /**
     * Callbacks through which the owner changes the backing list; this adapter never edits timings
     * itself.
     */
    interface TimingListener {
        fun onTimingRemoved(timingIndex: Int)
        fun onTimeClicked(timing: DayV2.Timing, timingIndex: Int, isFrom: Boolean)
    }

    inner class TimingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fromLayout: RelativeLayout = itemView.findViewById(ViewIds.rl_day_from)
        val toLayout: RelativeLayout = itemView.findViewById(ViewIds.rl_day_to)
        val fromTimeText: TextView = itemView.findViewById(ViewIds.tv_day_from_time)
        val toTimeText: TextView = itemView.findViewById(ViewIds.tv_day_to_time)
        val cancelIcon: ImageView = itemView.findViewById(ViewIds.iv_cancel_class)
    }
}
