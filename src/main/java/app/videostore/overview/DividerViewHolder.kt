/*
 * Builds a divider row. The companion instance inflates the divider layout and gives its container
 * 10dp of top and bottom padding, turned into pixels for the device. It returns the view inside a
 * ContentViewHolder. The private constructor is never called here.
 */
package app.videostore.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.valmera.ViewIds
import app.common.util.dpToPx

class DividerViewHolder private constructor(view: android.view.View) :
    RecyclerView.ViewHolder(view) {
    companion object {
        fun instance(
            parent: ViewGroup,
            layoutId: Int = co.april2019.jcl.R.layout.divider
        ): ContentViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    layoutId, parent, false
                )
            val linearLayout = view.findViewById<LinearLayout>(ViewIds.ll_container)
            linearLayout.setPadding(
                0, 10.dpToPx(view.context), 0,
                10.dpToPx(view.context)
            )
            return ContentViewHolder(view)
        }
    }
}
