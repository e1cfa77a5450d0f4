/*
 * Binds a RecipientItem into a row with a description, a check icon and a position label. The
 * companion instance inflates the row, using the recipients item layout by default. bind looks up
 * each view by id on every call. The visibilities of the icon and the label come from
 * position().isInvalid() and isValid(). Styling depends on whether position() is -1: other values
 * get 14sp dark grey text on both views, while -1 gets 16sp black text on the description.
 */
package app.videostore.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.valmera.ViewIds
import app.common.util.isInvalid
import app.common.util.isValid
import app.common.util.toVisibility

class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun instance(
            parent: ViewGroup, layoutId: Int = co.april2019.jcl.R.layout.item_recipients_item
        ): ContentViewHolder {
            return ContentViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    layoutId, parent, false
                )
            )
        }
    }

    fun bind(recipientItem: RecipientItem?) {
        // A null item leaves the row's views as an earlier bind set them.
        if (recipientItem != null) {
            itemView.findViewById<TextView>(ViewIds.tv_content_desc).text = recipientItem.description()
            itemView.findViewById<ImageView>(ViewIds.iv_check).visibility = recipientItem.position().isInvalid().toVisibility()
            itemView.findViewById<TextView>(ViewIds.tv_content_position).visibility =
                recipientItem.position().isValid().toVisibility()
            // The label text is set even when the label is hidden; position 3 shows as "3.".
            itemView.findViewById<TextView>(ViewIds.tv_content_position).text = recipientItem.position().toString() + "."
            if (recipientItem.position() != -1) {
                itemView.findViewById<TextView>(ViewIds.tv_content_desc).setTextSize(14f)
                itemView.findViewById<TextView>(ViewIds.tv_content_position).setTextSize(14f)
                itemView.findViewById<TextView>(ViewIds.tv_content_desc)
                    .setTextColor(ContextCompat.getColor(itemView.context, co.april2019.jcl.R.color.color_DE333333))
                itemView.findViewById<TextView>(ViewIds.tv_content_position)
                    .setTextColor(ContextCompat.getColor(itemView.context, co.april2019.jcl.R.color.color_DE333333))
            } else {
                // Only the description is restyled here. The position label keeps the size and
                // color it had from any earlier bind of this recycled view.
                itemView.findViewById<TextView>(ViewIds.tv_content_desc).setTextSize(16f)
                itemView.findViewById<TextView>(ViewIds.tv_content_desc)
                    .setTextColor(ContextCompat.getColor(itemView.context, co.april2019.jcl.R.color.black))
            }
        }
    }
}
