/*
 * Shows faculty entries as rows with a name, a circular avatar and a delete icon. The adapter
 * keeps the caller's ArrayList object rather than a copy, so updateFaculties and any outside
 * change to that list act on the same data; updateFaculties then redraws every row. Each
 * FacultyViewHolder fills in the name and image in bind. Its delete click maps the row's current
 * adapter position back to a model and passes both to the StoreFacultyListener. The click handler
 * itself never changes the list.
 */
package app.videostore.faculty

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import co.april2019.jcl.R
import co.valmera.app.data.model.videostore.overview.faculty.FacultiesInfoModel
import com.github.siyamed.shapeimageview.CircularImageView

class FacultiesAdapter(
    facultiesInfoModelList: ArrayList<FacultiesInfoModel>,
    storeFacultyListener: StoreFacultyListener
) : RecyclerView.Adapter<FacultiesAdapter.FacultyViewHolder>() {
    private var facultyList: ArrayList<FacultiesInfoModel>
    private var listener: StoreFacultyListener
    override fun getItemCount(): Int {
        return facultyList.size
    }

    /**
     * With clearFirst false the new items are appended, so 3 held plus 2 passed gives 5 rows; with
     * true only the 2 passed remain. notifyDataSetChanged redraws all rows in both cases.
     */
    fun updateFaculties(clearFirst: Boolean, facultiesInfoModelList: ArrayList<FacultiesInfoModel>) {
        if (clearFirst) {
            facultyList.clear()
        }
        facultyList.addAll(facultiesInfoModelList)
        notifyDataSetChanged()
    }

    init {
        facultyList = facultiesInfoModelList
        listener = storeFacultyListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacultyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_store_faculty, parent, false)
        return FacultyViewHolder(view)
    }

    override fun onBindViewHolder(holder: FacultyViewHolder, position: Int) {
        val facultiesInfoModel: FacultiesInfoModel = facultyList[position]
        holder.bind(facultiesInfoModel)
    }

    interface StoreFacultyListener {
        fun onFacultyDeleted(facultiesInfoModel: FacultiesInfoModel, position: Int)
    }

    inner class FacultyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarView: CircularImageView = itemView.findViewById(R.id.iv_store_faculty)
        private val deleteView: ImageView = itemView.findViewById(R.id.iv_faculty_delete)
        private val nameView: TextView = itemView.findViewById(R.id.tv_store_faculty)
        private val container: View = itemView.findViewById(R.id.ll_store_faculty)
        fun bind(facultiesInfoModel: FacultiesInfoModel) {
            nameView.setText(facultiesInfoModel.name)
            ImageLoader.loadImage(avatarView, facultiesInfoModel.image, ImageLoader.namePlaceholder(facultiesInfoModel.name))
        }

        init {
            deleteView.setOnClickListener(View.OnClickListener {
                // The position is read at click time instead of being saved in bind, so the model
                // still matches the row after earlier rows move. NO_POSITION is skipped so the
                // list is never indexed with -1.
                val position: Int = getAdapterPosition()
                if (position == RecyclerView.NO_POSITION) return@OnClickListener
                val facultiesInfoModel: FacultiesInfoModel = facultyList[position]
                listener.onFacultyDeleted(facultiesInfoModel, position)
            })
        }
    }
}
