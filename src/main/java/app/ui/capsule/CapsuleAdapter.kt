/*
 * Shows a list of strings as chips in a RecyclerView, each with an optional remove icon. The
 * adapter keeps the caller's list object and changes it in place through setItems and clearItems,
 * each followed by a full notifyDataSetChanged. showRemove decides for every row whether the
 * remove icon shows. A tap on the icon reports the row position to ItemDeleteListener, and the
 * adapter itself removes nothing, so the listener has to change the list.
 */
package app.ui.capsule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.valmera.ViewIds
import co.april2019.jcl.R

class CapsuleAdapter(private var context: Context,
                     private var items: ArrayList<String>,
                     private var showRemove: Boolean,
                     private var listener: ItemDeleteListener,
                     inflater: LayoutInflater = LayoutInflater.from(context)) : RecyclerView.Adapter<CapsuleAdapter.CapsuleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CapsuleViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_capsule_click_to_remove, parent, false)
        return CapsuleViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CapsuleViewHolder, position: Int) {
        // The text is set through a view looked up by ViewIds.tv_name on each bind, not through
        // nameView.
        holder.itemView.findViewById<TextView>(ViewIds.tv_name).text = items[position]

        if (showRemove) holder.removeView.visibility = View.VISIBLE
        else holder.removeView.visibility = View.GONE

        // The listener captures the position at bind time. Every list change here goes through
        // notifyDataSetChanged, so each row is rebound and gets a fresh position.
        holder.removeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onItemDelete(position)
            }
        })
    }

    inner class CapsuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val removeView: ImageView = itemView.findViewById(R.id.iv_remove)
    }

    interface ItemDeleteListener {
        fun onItemDelete(position: Int)
    }

    /**
     * newItems must be a different list object than items, otherwise clear() empties it before
     * addAll copies it.
     */
    fun setItems(newItems: ArrayList<String>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * This also empties the caller's list, since items is the same object that was passed to the
     * constructor.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row so the remove icons appear or hide at once.
     */
    fun setRemoveVisible(visible: Boolean) {
        showRemove = visible
        notifyDataSetChanged()
    }
}
