/*
 * Lists permission texts, each marked with a check icon or a red cross icon according to its
 * isAllowed flag. The inflater is created once in init from the constructor's context and reused
 * for every row in onCreateViewHolder. onBindViewHolder sets both the text and the icon on every
 * bind, so a recycled row never keeps an earlier item's icon.
 */
package app.videostore.faculty.permission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.data.model.videostore.overview.faculty.FacultyPermissionTextModel

class PermissionsAdapter(
    private var context: Context,
    private var permissions: ArrayList<FacultyPermissionTextModel>
) :
    RecyclerView.Adapter<PermissionsAdapter.PermissionViewHolder>() {
    /**
     * The type is nullable, but init assigns it during construction, before RecyclerView can call
     * onCreateViewHolder, so the !! there finds a value.
     */
    private var inflater: LayoutInflater? = null

    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        holder.textView.setText(permissions[position].permissionText)
        // Both branches set an image: isAllowed true gives the check circle, false gives the red
        // cross.
        if (permissions[position].isAllowed) holder.checkIcon.setImageResource(R.drawable.ic_check_circle) else holder.checkIcon.setImageResource(
            R.drawable.ic_close_cross_red_circle_24
        )
    }

    override fun getItemCount(): Int {
        return permissions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        val view: View = inflater!!.inflate(R.layout.item_store_faculty_permission, parent, false)
        return PermissionViewHolder(view)
    }

    inner class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkIcon: ImageView = itemView.findViewById(R.id.iv_permissions_check)
        val textView: TextView = itemView.findViewById(R.id.tv_permission_text)
        private val container: View = itemView.findViewById(R.id.ll_store_faculty_permission)

    }

    init {
        inflater = LayoutInflater.from(context)
    }
}
