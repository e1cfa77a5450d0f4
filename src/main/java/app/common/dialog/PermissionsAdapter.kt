/*
 * Binds a list of Permissions into RecyclerView rows, one row per list entry, each showing an
 * icon, a title and a description.
 */
package app.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.valmera.utils.ErrorLogger
import co.april2019.jcl.R
import co.valmera.app.data.model.base.Permissions

class PermissionsAdapter(private var permissions: ArrayList<Permissions>? = ArrayList()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list is shown as zero rows rather than failing.
     */
    override fun getItemCount(): Int = permissions?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates PermissionViewHolder.
        val viewHolder = holder as PermissionViewHolder
        val permission = permissions?.get(position)

        // The icon is resolved from the permission's permissionImage through ErrorLogger, using
        // the row's own context. A null entry sets a null drawable.
        viewHolder.icon.setImageDrawable(permission?.let { ErrorLogger.getIconDrawable(it.permissionImage, holder.itemView.context) })
        viewHolder.titleView.text = permission?.permissionTitle
        viewHolder.descriptionView.text = permission?.permissionText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PermissionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_permmision, parent, false))
    }

    inner class PermissionViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_permissions)
        val titleView: TextView = itemView.findViewById(R.id.tv_permissions_title)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_permissions_desc)
    }
}
